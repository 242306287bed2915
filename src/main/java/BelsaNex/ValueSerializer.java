package BelsaNex;

import java.nio.charset.StandardCharsets;

/**
 * Reads and writes the typed values of HANA option parts and length-prefixed strings.
 */
final class ValueSerializer {
    private ValueSerializer() {
    }

    static Object readValue(int type, MessageBuffer in) throws Exception {
        switch (type) {
            case 1:
                return (byte) in.readByte();
            case 2:
                return (short) DataReader.readShort(in);
            case 3:
                return DataReader.readInt(in);
            case 4:
                return DataReader.readLong(in);
            case 7:
                return Double.longBitsToDouble(DataReader.readLong(in));
            case 28:
                return in.readByte() != 0;
            case 29:
            case 30:
                return new String(in.readBytes(DataReader.readShort(in) & 0xFFFF), StandardCharsets.UTF_8);
            case 33:
                return in.readBytes(DataReader.readShort(in) & 0xFFFF);
            default:
                throw HanaErrors.create(327683, "Unsupported option type {0}.", new Object[] { type });
        }
    }

    /** Writes a value of the type code; returns the bytes written. */
    static int writeValue(TempLob out, int type, Object value) throws Exception {
        switch (type) {
            case 1:
                DataWriter.writeByte(out, ((Number) value).intValue());
                return 1;
            case 2:
                DataWriter.writeShort(out, ((Number) value).intValue());
                return 2;
            case 3:
                DataWriter.writeInt(out, ((Number) value).intValue());
                return 4;
            case 4:
                DataWriter.writeLong(out, ((Number) value).longValue());
                return 8;
            case 7:
                DataWriter.writeLong(out, Double.doubleToLongBits(((Number) value).doubleValue()));
                return 8;
            case 28:
                DataWriter.writeByte(out, Boolean.TRUE.equals(value) ? 1 : 0);
                return 1;
            case 29:
            case 30:
            case 33: {
                byte[] b = value == null ? new byte[0]
                        : value instanceof byte[] ? (byte[]) value : value.toString().getBytes(StandardCharsets.UTF_8);
                DataWriter.writeShort(out, b.length);
                out.write(b, 0, b.length);
                return 2 + b.length;
            }
            default:
                throw HanaErrors.create(327683, "Unsupported option type {0}.", new Object[] { type });
        }
    }

    /** Writes a length indicator and the UTF-8 bytes of text; returns the bytes written. */
    static int writeString(TempLob out, String text) throws Exception {
        byte[] b = text == null ? new byte[0] : text.getBytes(StandardCharsets.UTF_8);
        int n = writeLength(out, b.length);
        out.write(b, 0, b.length);
        return n + b.length;
    }

    /** Length indicator: up to 245 in one byte, 246 and a 2-byte length, or 247 and a 4-byte length. */
    static int writeLength(TempLob out, int length) {
        if (length <= 245) {
            DataWriter.writeByte(out, length);
            return 1;
        }
        if (length <= 0xFFFF) {
            DataWriter.writeByte(out, 246);
            DataWriter.writeShort(out, length);
            return 3;
        }
        DataWriter.writeByte(out, 247);
        DataWriter.writeInt(out, length);
        return 5;
    }

    /** Reads a length indicator; -1 for NULL (255). */
    static int readLength(MessageBuffer in) throws Exception {
        int b = in.readByte();
        if (b <= 245) {
            return b;
        }
        if (b == 246) {
            return DataReader.readShort(in) & 0xFFFF;
        }
        if (b == 247) {
            return DataReader.readInt(in);
        }
        if (b == 255) {
            return -1;
        }
        throw HanaErrors.create(0, "Invalid length indicator {0}.", new Object[] { b });
    }
}
