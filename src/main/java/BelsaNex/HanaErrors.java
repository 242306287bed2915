package BelsaNex;

/**
 * Coded driver errors: 65538 not open, 65541 packet size, 327683 invalid or unsupported, 327684 text decode.
 */
public final class HanaErrors {

    private HanaErrors() {
    }

    public static DriverException create(int code, String pattern, Object[] args) {
        return new DriverException(code, Messages.format(pattern, args));
    }
}
