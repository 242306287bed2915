package BelsaNex;

/**
 * A readable byte stream with a position.
 */
interface SeekableStream {
    void seek(int value) throws java.io.IOException;

    int remaining() throws java.io.IOException;

    boolean hasMore() throws java.io.IOException;

    void skip(int length) throws java.io.IOException;

    int read(byte[] buffer, int offset, int length) throws java.io.IOException;

    void close();
}
