package BelsaNex;

import java.io.ByteArrayOutputStream;

/**
 * Little-endian block writer (the counterpart of BinaryReader).
 */
class BlockWriter {
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    public void writeInt(int v) {
        out.write(v);
        out.write(v >> 8);
        out.write(v >> 16);
        out.write(v >> 24);
    }

    public void writeBytes(byte[] b) {
        out.write(b, 0, b.length);
    }

    public byte[] toByteArray() {
        return out.toByteArray();
    }
}
