package BelsaNex;

import java.io.ByteArrayOutputStream;
import java.security.MessageDigest;

/**
 * Message digest over buffered input: setAlgorithm (0 SHA-1, 1 MD5, 2 SHA-256, 3 SHA-384, 4 SHA-512),
 * setInput or update, compute, getHash (raw, or lower-case hex when setHexOutput(true)).
 */
public class DigestCalculator {
    private static final String[] ALGORITHMS = {"SHA-1", "MD5", "SHA-256", "SHA-384", "SHA-512"};

    private int algorithm = 0;
    private boolean hexOutput = true;
    private final ByteArrayOutputStream input = new ByteArrayOutputStream();
    private byte[] hash;

    public void setAlgorithm(int algorithm) {
        if (algorithm < 0 || algorithm >= ALGORITHMS.length) {
            throw new IllegalArgumentException("Unsupported hash algorithm: " + algorithm);
        }
        this.algorithm = algorithm;
    }

    public int getAlgorithm() {
        return this.algorithm;
    }

    public void setHexOutput(boolean hexOutput) {
        this.hexOutput = hexOutput;
    }

    /** Replaces the pending input. */
    public void setInput(byte[] data) {
        this.input.reset();
        if (data != null) {
            this.input.write(data, 0, data.length);
        }
    }

    /** Appends to the pending input. */
    public void update(byte[] data, int offset, int length) {
        this.input.write(data, offset, length);
    }

    /** Hashes the pending input, clears it and keeps the result for getHash(). */
    public void compute() {
        try {
            byte[] digest = MessageDigest.getInstance(ALGORITHMS[this.algorithm]).digest(this.input.toByteArray());
            this.input.reset();
            if (this.hexOutput) {
                StringBuilder sb = new StringBuilder(digest.length * 2);
                for (byte b : digest) {
                    sb.append(Character.forDigit((b >> 4) & 15, 16)).append(Character.forDigit(b & 15, 16));
                }
                digest = sb.toString().getBytes(java.nio.charset.StandardCharsets.US_ASCII);
            }
            this.hash = digest;
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public byte[] getHash() {
        return this.hash;
    }
}
