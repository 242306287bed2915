package BelsaNex;

/**
 * A categorised, coded error of the driver's services.
 */
public class ServiceException extends Exception {
    private static final long serialVersionUID = 1L;

    private final ErrorInfo info;

    public ServiceException(ErrorInfo info, Throwable cause) {
        super(info.getMessage(), cause);
        this.info = info;
    }

    public ErrorInfo getErrorInfo() {
        return info;
    }

    public int getCode() {
        return info.getCode();
    }

    public String getCategory() {
        return info.getCategory();
    }
}
