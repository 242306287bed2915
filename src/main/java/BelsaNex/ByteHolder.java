/*
 * Wraps a single byte that callers can read and replace, so one instance can be shared and its
 * value changed in place.
 */
package BelsaNex;

public class ByteHolder {

    private byte value;

    public ByteHolder(byte value) {
        this.value = value;
    }

    public byte getValue() {
        return value;
    }

    public void setValue(byte value) {
        this.value = value;
    }

    public static ByteHolder of(byte value) {
        return new ByteHolder(value);
    }
}
