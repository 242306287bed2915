package BelsaNex;

import java.io.IOException;

/**
 * Receives written chunks.
 */
public interface WriteHandler {
    void write(byte[] bytes, int offset, int count) throws IOException;
}
