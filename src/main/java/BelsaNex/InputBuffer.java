package BelsaNex;

import java.io.IOException;
import java.io.InputStream;

/** A coder's input: reads from the caller's stream, counting the bytes read; close() leaves that stream open. */
class InputBuffer extends InputStream {
    private final InputStream stream;
    private long processedLength;

    public InputBuffer(InputStream stream) {
        this.stream = stream;
    }

    public InputStream getStream() {
        return this;
    }

    public long getProcessedLength() {
        return this.processedLength;
    }

    @Override
    public int read() throws IOException {
        int b = this.stream.read();
        if (b >= 0) {
            this.processedLength++;
        }
        return b;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        int n = this.stream.read(buffer, offset, length);
        if (n > 0) {
            this.processedLength += n;
        }
        return n;
    }

    @Override
    public void close() {
    }
}
