package BelsaNex;

/**
 * Log message codes.
 */
public final class MessageCodes {

    public static final String CATALOG_CHANGE_UNSUPPORTED = "CatalogChangeUnsupported";
    public static final String FUNCTION_FAILED = "Function";
    public static final String SSL = "SSL";

    private MessageCodes() {
    }
}
