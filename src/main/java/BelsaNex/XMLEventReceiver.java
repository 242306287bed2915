package BelsaNex;

/**
 * Receives the errors an XML component reports.
 */
public interface XMLEventReceiver {
    void reportError(int errorCode, String message);
}
