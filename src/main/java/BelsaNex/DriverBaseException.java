package BelsaNex;

import java.sql.SQLException;

/**
 * Base of the driver's exceptions; the vendor code is the driver error code.
 */
public class DriverBaseException extends SQLException {
    private static final long serialVersionUID = 1L;

    public DriverBaseException() {
        super();
    }

    public DriverBaseException(String message) {
        super(message);
    }

    protected DriverBaseException(String message, int code) {
        super(message, null, code);
    }
}
