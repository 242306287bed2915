package BelsaNex;

import java.sql.SQLException;

/**
 * Driver SQL exception with an SQL state.
 */
public class SqlException extends SQLException {
    private static final long serialVersionUID = 1L;

    public SqlException(String sqlState, String message, Throwable cause) {
        super(message, StringUtil.isEmpty(sqlState) ? null : sqlState, cause);
    }
}
