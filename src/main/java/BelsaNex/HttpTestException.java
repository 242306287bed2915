package BelsaNex;

/**
 * Failure of an HttpTest instruction.
 */
public class HttpTestException extends Exception {
    private static final long serialVersionUID = 1L;

    public HttpTestException(String message) {
        super(message);
    }
}
