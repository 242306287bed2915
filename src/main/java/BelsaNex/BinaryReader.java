package BelsaNex;

/**
 * Little-endian reader over a byte array (.NET BinaryReader port).
 */
class BinaryReader {
    private final byte[] data;
    private int pos;

    BinaryReader(byte[] data) {
        this.data = data;
    }

    public int readInt() {
        if (pos + 4 > data.length)
            throw new IndexOutOfBoundsException("Unexpected end of data at " + pos);
        int v = (data[pos] & 0xff) | (data[pos + 1] & 0xff) << 8 | (data[pos + 2] & 0xff) << 16 | (data[pos + 3] & 0xff) << 24;
        pos += 4;
        return v;
    }

    public byte[] readBytes(int count) {
        if (count < 0 || pos + count > data.length)
            throw new IndexOutOfBoundsException("Unexpected end of data at " + pos);
        byte[] b = java.util.Arrays.copyOfRange(data, pos, pos + count);
        pos += count;
        return b;
    }

    public void skip(int count) {
        if (count < 0 || pos + count > data.length)
            throw new IndexOutOfBoundsException("Unexpected end of data at " + pos);
        pos += count;
    }

    /** Reads a length written as a 7-bit encoded integer (low groups first). */
    public int readLength() {
        int value = 0;
        for (int shift = 0; shift < 35; shift += 7) {
            if (pos >= data.length)
                throw new IndexOutOfBoundsException("Unexpected end of data at " + pos);
            int b = data[pos++] & 0xff;
            value |= (b & 0x7f) << shift;
            if ((b & 0x80) == 0)
                return value;
        }
        throw new IndexOutOfBoundsException("Invalid 7-bit encoded length at " + pos);
    }

    public boolean hasMore() {
        return pos < data.length;
    }
}
