package BelsaNex;

import java.util.List;

/**
 * Field lists of AUTHENTICATION parts: an int16 LE count, then fields of a length (one byte up to 250, else 0xFF
 * and two big-endian bytes) and bytes.
 */
final class AuthHelper {
    private AuthHelper() {
    }

    /** Skips the length indicator of the enclosing field and reads the count of its field list. */
    static int readFieldCount(MessageBuffer data) throws Exception {
        data.readFieldLength();
        return DataReader.readShort(data);
    }

    static byte[] packFields(List<byte[]> fields) {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        out.write(fields.size());
        out.write(fields.size() >> 8);
        for (byte[] f : fields) {
            if (f.length > 250) {
                out.write(0xFF);
                out.write(f.length >> 8);
                out.write(f.length);
            } else {
                out.write(f.length);
            }
            out.write(f, 0, f.length);
        }
        return out.toByteArray();
    }
}
