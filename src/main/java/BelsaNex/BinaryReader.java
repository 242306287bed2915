package BelsaNex;

import java.io.EOFException;

/**
 * Little-endian reader over a byte array in the style of .NET's BinaryReader
 * (int32 values, 7-bit encoded lengths).
 */
public class BinaryReader {
    private final byte[] data;
    private int position;

    public BinaryReader(byte[] data) {
        this.data = data;
        this.position = 0;
    }

    private void require(int count) throws EOFException {
        if (count < 0 || this.position + count > this.data.length) {
            throw new EOFException("Unexpected end of data at offset " + this.position);
        }
    }

    public int readInt() throws EOFException {
        require(4);
        int v = (this.data[this.position] & 255) | (this.data[this.position + 1] & 255) << 8
                | (this.data[this.position + 2] & 255) << 16 | (this.data[this.position + 3] & 255) << 24;
        this.position += 4;
        return v;
    }

    public byte[] readBytes(int count) throws EOFException {
        require(count);
        byte[] result = new byte[count];
        System.arraycopy(this.data, this.position, result, 0, count);
        this.position += count;
        return result;
    }

    public void skip(int count) throws EOFException {
        require(count);
        this.position += count;
    }

    /** Reads a length written as a 7-bit encoded integer (low groups first). */
    public int readLength() throws EOFException {
        int value = 0;
        for (int shift = 0; shift < 35; shift += 7) {
            require(1);
            int b = this.data[this.position++] & 255;
            value |= (b & 127) << shift;
            if ((b & 128) == 0) {
                return value;
            }
        }
        throw new EOFException("Invalid 7-bit encoded length");
    }

    public boolean hasMore() {
        return this.position < this.data.length;
    }
}
