package BelsaNex;

/**
 * Coded component exception (unchecked). Codes: 202 unknown config, 306 open file, 401 state,
 * 402 XML name, 606 event state, 2801 encrypt.
 */
public class XmlException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    private final int code;

    public XmlException(int code, String message) {
        super(message);
        this.code = code;
    }

    public XmlException(String message) {
        this(0, message);
    }

    public XmlException(Throwable cause) {
        super(StringUtil.messageOf(cause), cause);
        this.code = 0;
    }

    public int getCode() {
        return code;
    }

    public static String messageOf(Throwable e) {
        return StringUtil.messageOf(e);
    }
}
