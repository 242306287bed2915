package BelsaNex;

/**
 * Wrapper-level exception around a component's XmlException.
 */
public class ComponentException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    private final int code;

    public ComponentException(XmlException e) {
        super(e.getMessage(), e);
        this.code = e.getCode();
    }

    public int getCode() {
        return code;
    }
}
