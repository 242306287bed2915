package BelsaNex;

import java.sql.SQLException;

/**
 * Base of the driver's exceptions; the vendor code is the driver error code.
 */
public class DriverBaseException extends SQLException {
    private static final long serialVersionUID = 1L;

    protected DriverBaseException(String message, int code) {
        super(message, null, code);
    }
}
