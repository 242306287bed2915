package BelsaNex;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

/**
 * PBKDF2 key derivation (algorithm 2 = HMAC-SHA256, mode 1 = PBKDF2); key length in bits.
 */
final class KeyDerivation {
    private int algorithm = 2;
    private int keyLength = 256;
    private byte[] salt;
    private String password;
    private int iterations = 1;
    private byte[] key;

    void setAlgorithm(int algorithm) {
        this.algorithm = algorithm;
    }

    void setMode(int mode) {
        if (mode != 1) {
            throw new IllegalArgumentException("Unsupported key derivation mode: " + mode);
        }
    }

    void setKeyLength(int bits) {
        this.keyLength = bits;
    }

    void setSalt(byte[] salt) {
        this.salt = salt;
    }

    void setPassword(String password) {
        this.password = password;
    }

    void setIterations(int iterations) {
        this.iterations = iterations;
    }

    void compute() {
        String name = algorithm == 0 ? "PBKDF2WithHmacSHA1" : "PBKDF2WithHmacSHA256";
        try {
            PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), salt, iterations, keyLength);
            key = SecretKeyFactory.getInstance(name).generateSecret(spec).getEncoded();
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    byte[] getKey() {
        return key;
    }
}
