package BelsaNex;

import java.io.IOException;

/**
 * A byte sink that can be flushed and closed.
 */
public interface OutputSink {
    void setCloseOnFinish(boolean toBeClosed);

    void write(byte[] bytes, int offset, int count) throws IOException;

    void writeByte(int b) throws IOException;

    void flush() throws IOException;

    void close() throws IOException;
}
