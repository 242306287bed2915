package BelsaNex;

/**
 * Request buffer of a HANA session: a growable byte array written from position 0.
 */
final class TempLob implements AutoCloseable {
    private byte[] data;
    private int position;

    TempLob(int capacity) {
        this.data = new byte[Math.max(capacity, 64)];
    }

    public byte[] getData() {
        return data;
    }

    public byte[] getBytes() {
        return data;
    }

    public int getLength() {
        return position;
    }

    public int getPosition() {
        return position;
    }

    public int size() {
        return position;
    }

    public void writeByte(int value) {
        if (position == data.length) {
            data = java.util.Arrays.copyOf(data, data.length * 2);
        }
        data[position++] = (byte) value;
    }

    public void write(byte[] bytes, int offset, int length) {
        for (int i = 0; i < length; i++) {
            writeByte(bytes[offset + i]);
        }
    }

    public void reset() {
        position = 0;
    }

    @Override
    public void close() {
        position = 0;
    }
}
