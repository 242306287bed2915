package BelsaNex;

/**
 * Little-endian writers of the HANA wire format.
 */
final class DataWriter {
    private DataWriter() {
    }

    public static void writeByte(TempLob out, int value) {
        out.writeByte(value);
    }

    public static void writeShort(TempLob out, int value) {
        out.writeByte(value);
        out.writeByte(value >> 8);
    }

    public static void writeUnsignedShort(TempLob out, int value) {
        writeShort(out, value & 0xFFFF);
    }

    public static void writeInt(TempLob out, int value) {
        for (int i = 0; i < 4; i++) {
            out.writeByte(value >> (8 * i));
        }
    }

    public static void writeLong(TempLob out, long value) {
        for (int i = 0; i < 8; i++) {
            out.writeByte((int) (value >> (8 * i)));
        }
    }

    public static void putShort(byte[] data, int offset, int value) {
        data[offset] = (byte) value;
        data[offset + 1] = (byte) (value >> 8);
    }

    public static void putInt(byte[] data, int offset, int value) {
        for (int i = 0; i < 4; i++) {
            data[offset + i] = (byte) (value >> (8 * i));
        }
    }

    public static void putLong(byte[] data, int offset, long value) {
        for (int i = 0; i < 8; i++) {
            data[offset + i] = (byte) (value >> (8 * i));
        }
    }
}
