package BelsaNex;

/**
 * Built-in default values (not the driver flags of DriverDefaults).
 */
public final class Defaults {

    /** Default LZMA coder properties: lc=3, lp=0, pb=2 (0x5D) and a 16 MB dictionary (little-endian). */
    public static final byte[] DEFAULT_PROPERTIES = { 0x5D, 0x00, 0x00, 0x00, 0x01 };

    /** Session id of a HANA connection before logon: -1 as an 8-byte little-endian value. */
    public static final byte[] DEFAULT_SESSION_ID = { -1, -1, -1, -1, -1, -1, -1, -1 };

    private Defaults() {
    }
}
