package BelsaNex;

import java.sql.SQLException;
import java.util.Arrays;

/**
 * Builds categorised exceptions.
 */
public final class ErrorFactory {

    private ErrorFactory() {
    }

    /**
     * An exception of a category with a {n} message; a Throwable as the last argument becomes the cause.
     */
    public static ServiceException create(String category, String msg, Object... args) {
        Throwable cause = null;
        if (args != null && args.length > 0 && args[args.length - 1] instanceof Throwable) {
            cause = (Throwable) args[args.length - 1];
            args = Arrays.copyOf(args, args.length - 1);
        }
        String text = Messages.format(msg, args);
        if (cause != null && args.length == 0 && !StringUtil.isEmpty(cause.getMessage()))
            text = text + " " + cause.getMessage();
        return create(new ErrorInfo.Builder().category(category).message(text).build(), cause);
    }

    public static ServiceException create(ErrorInfo info) {
        return create(info, null);
    }

    public static ServiceException create(ErrorInfo info, Throwable cause) {
        return new ServiceException(info, cause);
    }

    /** The exception as an SQLException (itself when it is one). */
    public static SQLException wrap(Throwable e) {
        if (e instanceof SQLException)
            return (SQLException) e;
        return new SQLException(StringUtil.messageOf(e), e);
    }

    public static SQLException invalidArgument(String msg) {
        return new SQLException(msg, "22023");
    }
}
