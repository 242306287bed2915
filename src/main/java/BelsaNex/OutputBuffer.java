package BelsaNex;

import java.io.IOException;
import java.io.OutputStream;

/** A coder's output: writes to the caller's stream, counting the bytes written; close() only flushes. */
class OutputBuffer extends OutputStream {
    private final OutputStream stream;
    private long processedLength;

    public OutputBuffer(OutputStream stream) {
        this.stream = stream;
    }

    public OutputStream getStream() {
        return this;
    }

    public long getProcessedLength() {
        return this.processedLength;
    }

    @Override
    public void write(int b) throws IOException {
        this.stream.write(b);
        this.processedLength++;
    }

    @Override
    public void write(byte[] buffer, int offset, int length) throws IOException {
        this.stream.write(buffer, offset, length);
        this.processedLength += length;
    }

    @Override
    public void flush() throws IOException {
        this.stream.flush();
    }

    @Override
    public void close() throws IOException {
        flush();
    }
}
