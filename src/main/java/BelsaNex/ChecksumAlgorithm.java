package BelsaNex;

/**
 * A running checksum (Adler32).
 */
public interface ChecksumAlgorithm {
    void update(byte[] buffer, int offset, int length);

    long getValue();
}
