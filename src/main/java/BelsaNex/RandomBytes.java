package BelsaNex;

import java.security.SecureRandom;

/**
 * Cryptographically strong random bytes.
 */
class RandomBytes {
	private static final SecureRandom RANDOM = new SecureRandom();
	private int length;
	private byte[] bytes;

	static byte[] generate(int length) {
		byte[] b = new byte[length];
		RANDOM.nextBytes(b);
		return b;
	}

	void setLength(int length) {
		this.length = length;
	}

	void generate() {
		this.bytes = generate(this.length);
	}

	byte[] getBytes() {
		return this.bytes;
	}
}
