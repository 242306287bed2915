package BelsaNex;

/**
 * Little-endian readers of the HANA wire format.
 */
final class DataReader {
    private DataReader() {
    }

    public static int readByte(MessageBuffer in) throws Exception {
        return in.readByte();
    }

    public static int readShort(MessageBuffer in) throws Exception {
        return (short) (in.readByte() | (in.readByte() << 8));
    }

    public static int readInt(MessageBuffer in) throws Exception {
        return in.readByte() | (in.readByte() << 8) | (in.readByte() << 16) | (in.readByte() << 24);
    }

    public static long readLong(MessageBuffer in) throws Exception {
        return (readInt(in) & 0xFFFFFFFFL) | ((long) readInt(in) << 32);
    }

    public static long getLong(byte[] data, int offset) {
        long v = 0;
        for (int i = 7; i >= 0; i--) {
            v = (v << 8) | (data[offset + i] & 0xFF);
        }
        return v;
    }

    public static int getInt(byte[] data, int offset) {
        return (int) getLong(new byte[] { data[offset], data[offset + 1], data[offset + 2], data[offset + 3], 0, 0, 0, 0 }, 0);
    }
}
