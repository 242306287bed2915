package BelsaNex;

import java.io.OutputStream;

/** An output stream bound to a coder, with the length it must reach (0 or less: unknown). */
class ValueEntry extends OutputBuffer {
    private final long totalLength;

    public ValueEntry(OutputStream stream, long totalLength) {
        super(stream);
        this.totalLength = totalLength;
    }

    public long getTotalLength() {
        return this.totalLength;
    }
}
