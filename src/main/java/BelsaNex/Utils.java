package BelsaNex;

/**
 * Typed parsing of property text with defaults.
 */
public final class Utils {

    public static final String LINE_SEPARATOR = System.lineSeparator();

    /** Certificate store types, in the order of the SSLClientCertType values. */
    private static final String[] CERT_TYPES = { "USER", "MACHINE", "PFXFILE", "PFXBLOB", "JKSFILE", "JKSBLOB",
        "PEMKEY_FILE", "PEMKEY_BLOB", "PUBLIC_KEY_FILE", "PUBLIC_KEY_BLOB", "SSHPUBLIC_KEY_FILE", "SSHPUBLIC_KEY_BLOB",
        "P7BFILE", "P7BBLOB", "PPKFILE", "PPKBLOB", "XMLFILE", "XMLBLOB", "JWKFILE", "JWKBLOB", "BCFKSFILE", "BCFKSBLOB" };

    private Utils() {
    }

    public static int toInt(String s, int dflt) {
        return StringUtil.toInt(s, dflt);
    }

    /** "true"/"false" in any case; anything else gives the default. */
    public static boolean toBoolean(String s, boolean dflt) {
        if (s == null)
            return dflt;
        s = s.trim();
        if (s.equalsIgnoreCase("true"))
            return true;
        if (s.equalsIgnoreCase("false"))
            return false;
        return dflt;
    }

    public static String coalesce(String value, String dflt) {
        return value != null ? value : dflt;
    }

    /** Index of a certificate store type name (case-insensitive); null or empty gives USER (0), unknown -1. */
    public static int toCertType(String s) {
        if (StringUtil.isEmpty(s))
            return 0;
        for (int i = 0; i < CERT_TYPES.length; i++) {
            if (CERT_TYPES[i].equalsIgnoreCase(s.trim()))
                return i;
        }
        return -1;
    }

    public static boolean isEmpty(String s) {
        return StringUtil.isEmpty(s);
    }

    public static boolean equalsIgnoreCase(String a, String b) {
        return StringUtil.equalsIgnoreCase(a, b);
    }

    public static boolean fileExists(String path) {
        return StringUtil.fileExists(path);
    }
}
