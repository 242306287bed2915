package BelsaNex;

/**
 * One HANA reply message, read sequentially.
 */
abstract class MessageBuffer {
    public abstract int read(byte[] buffer, int offset, int length) throws java.io.IOException;

    public abstract void skip(int length) throws java.io.IOException;

    public abstract boolean hasMore() throws java.io.IOException;

    public abstract int getPosition();

    public abstract void close();

    public int readByte() throws java.io.IOException {
        byte[] b = new byte[1];
        read(b, 0, 1);
        return b[0] & 0xFF;
    }

    public int readBytes(byte[] buffer, int offset, int length) throws java.io.IOException {
        return length == 0 ? 0 : read(buffer, offset, length);
    }

    public byte[] readBytes(int length) throws java.io.IOException {
        byte[] b = new byte[length];
        readBytes(b, 0, length);
        return b;
    }

    /** Reads the length of an authentication field: one byte up to 250, else 0xFF and two big-endian bytes. */
    public int readFieldLength() throws java.io.IOException {
        int len = readByte();
        if (len == 0xFF) {
            len = (readByte() << 8) | readByte();
        }
        return len;
    }

    public int readPartKind() throws java.io.IOException {
        return readByte();
    }

    /** Big-endian int of four bytes. */
    public static int readInt(byte[] data, int offset) {
        return ((data[offset] & 0xFF) << 24) | ((data[offset + 1] & 0xFF) << 16) | ((data[offset + 2] & 0xFF) << 8)
                | (data[offset + 3] & 0xFF);
    }
}
