package BelsaNex;

public class DriverException extends DriverBaseException 
{
    private static final long serialVersionUID = 1L;

    /** A driver error with its code (the SQLException vendor code). */
    public DriverException(int code, String message) {
        // The base constructor takes the message first and the code second, the reverse of this
        // one.
        super(message, code);
    }
}
