package BelsaNex;

/**
 * The bytes of one reply as they arrive.
 */
final class ReplyBuffer {
    private byte[] data;
    private int length;

    ReplyBuffer(int size) {
        data = new byte[size];
    }

    public void append(byte[] bytes, int offset, int count) {
        if (length + count > data.length) {
            data = java.util.Arrays.copyOf(data, length + count);
        }
        System.arraycopy(bytes, offset, data, length, count);
        length += count;
    }

    public byte[] getData() {
        return data;
    }

    public void release() {
        data = new byte[0];
        length = 0;
    }
}
