package BelsaNex;

/**
 * Socket or DNS failure of a component; code 301 = unknown host.
 */
public class NetworkException extends XmlException {
    private static final long serialVersionUID = 1L;

    public NetworkException(int code, String message) {
        super(code, message);
    }
}
