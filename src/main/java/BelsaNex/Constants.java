package BelsaNex;

/**
 * Shared constants.
 */
public final class Constants {

    public static final byte[] EMPTY_BYTES = new byte[0];

    private Constants() {
    }
}
