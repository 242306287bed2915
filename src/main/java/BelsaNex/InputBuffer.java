package BelsaNex;

import java.io.FilterInputStream;
import java.io.InputStream;

/** A coder's input: reads from the caller's stream; close() leaves that stream open. */
class InputBuffer extends FilterInputStream {
    public InputBuffer(InputStream stream) {
        super(stream);
    }

    public InputStream getStream() {
        return this;
    }

    @Override
    public void close() {
    }
}
