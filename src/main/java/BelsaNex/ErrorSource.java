package BelsaNex;

/**
 * Error categories.
 */
public final class ErrorSource {

    public static final String CORE = "Core";
    public static final String HTTP = "HTTP";

    private ErrorSource() {
    }
}
