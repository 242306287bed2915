package BelsaNex;

import java.util.Arrays;

/**
 * Growable byte buffer.
 */
public class ByteArrayBuilder {

    private byte[] data = new byte[64];
    private int count;

    public void append(byte b) {
        ensure(count + 1);
        data[count++] = b;
    }

    public void append(byte[] bytes) {
        if (bytes == null)
            return;
        ensure(count + bytes.length);
        System.arraycopy(bytes, 0, data, count, bytes.length);
        count += bytes.length;
    }

    public void write(byte[] bytes) {
        append(bytes);
    }

    public void clear() {
        count = 0;
    }

    public int size() {
        return count;
    }

    public byte[] toByteArray() {
        return Arrays.copyOf(data, count);
    }

    private void ensure(int capacity) {
        if (capacity > data.length)
            data = Arrays.copyOf(data, Math.max(capacity, data.length * 2));
    }
}
