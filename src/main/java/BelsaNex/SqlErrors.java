package BelsaNex;

import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;

/**
 * Errors of SQL processing.
 */
public final class SqlErrors {

    private SqlErrors() {
    }

    public static void raise(String message) throws SQLException {
        throw new SqlException("42000", message, null);
    }

    public static SQLException unsupported(String message) {
        return new SQLFeatureNotSupportedException(message, "0A000");
    }
}
