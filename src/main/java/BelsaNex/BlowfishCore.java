package BelsaNex;

import java.math.BigInteger;

/**
 * Blowfish (Schneier, 1993) on caller-owned tables: a P-array of 18 words and four S-boxes of 256 words.
 * The initial tables are the hexadecimal digits of pi, computed once with Machin's formula.
 */
class BlowfishCore {
	private static final int[] PI_WORDS = piWords(18 + 4 * 256);

	private static int[] piWords(int count) {
		int bits = 32 * count;
		int scale = bits + 64;
		BigInteger pi = arctan(5, scale).shiftLeft(4).subtract(arctan(239, scale).shiftLeft(2));
		BigInteger fraction = pi.subtract(BigInteger.valueOf(3).shiftLeft(scale)).shiftRight(scale - bits);
		int[] words = new int[count];
		for (int i = 0; i < count; i++) {
			words[i] = fraction.shiftRight(bits - 32 * (i + 1)).intValue();
		}
		return words;
	}

	/** arctan(1/x) scaled by 2^scale. */
	private static BigInteger arctan(int x, int scale) {
		BigInteger power = BigInteger.ONE.shiftLeft(scale).divide(BigInteger.valueOf(x));
		BigInteger sum = power;
		BigInteger xx = BigInteger.valueOf((long) x * x);
		for (int k = 1; power.signum() != 0; k++) {
			power = power.divide(xx);
			BigInteger term = power.divide(BigInteger.valueOf(2L * k + 1));
			sum = (k & 1) == 1 ? sum.subtract(term) : sum.add(term);
		}
		return sum;
	}

	static void expandKey(byte[] key, int[] p, int[] s0, int[] s1, int[] s2, int[] s3) {
		if (key == null || key.length < 4 || key.length > 56) {
			throw new IllegalArgumentException("The Blowfish key must have 4 to 56 bytes.");
		}
		System.arraycopy(PI_WORDS, 0, p, 0, 18);
		System.arraycopy(PI_WORDS, 18, s0, 0, 256);
		System.arraycopy(PI_WORDS, 18 + 256, s1, 0, 256);
		System.arraycopy(PI_WORDS, 18 + 512, s2, 0, 256);
		System.arraycopy(PI_WORDS, 18 + 768, s3, 0, 256);
		int k = 0;
		for (int i = 0; i < 18; i++) {
			int w = 0;
			for (int j = 0; j < 4; j++) {
				w = (w << 8) | (key[k++ % key.length] & 0xFF);
			}
			p[i] ^= w;
		}
		int[] lr = new int[2];
		int[][] tables = { p, s0, s1, s2, s3 };
		for (int[] table : tables) {
			for (int i = 0; i < table.length; i += 2) {
				encrypt(lr, p, s0, s1, s2, s3);
				table[i] = lr[0];
				table[i + 1] = lr[1];
			}
		}
	}

	static void encryptBlock(byte[] block, int[] p, int[] s0, int[] s1, int[] s2, int[] s3) {
		int[] lr = { readInt(block, 0), readInt(block, 4) };
		encrypt(lr, p, s0, s1, s2, s3);
		writeInt(block, 0, lr[0]);
		writeInt(block, 4, lr[1]);
	}

	static void decryptBlock(byte[] block, int[] p, int[] s0, int[] s1, int[] s2, int[] s3) {
		int l = readInt(block, 0), r = readInt(block, 4);
		for (int i = 17; i > 1; i--) {
			l ^= p[i];
			r ^= f(l, s0, s1, s2, s3);
			int t = l;
			l = r;
			r = t;
		}
		writeInt(block, 0, r ^ p[0]);
		writeInt(block, 4, l ^ p[1]);
	}

	private static void encrypt(int[] lr, int[] p, int[] s0, int[] s1, int[] s2, int[] s3) {
		int l = lr[0], r = lr[1];
		for (int i = 0; i < 16; i++) {
			l ^= p[i];
			r ^= f(l, s0, s1, s2, s3);
			int t = l;
			l = r;
			r = t;
		}
		lr[0] = r ^ p[17];
		lr[1] = l ^ p[16];
	}

	private static int f(int x, int[] s0, int[] s1, int[] s2, int[] s3) {
		return ((s0[x >>> 24] + s1[(x >>> 16) & 0xFF]) ^ s2[(x >>> 8) & 0xFF]) + s3[x & 0xFF];
	}

	static int readInt(byte[] b, int off) {
		return (b[off] & 0xFF) << 24 | (b[off + 1] & 0xFF) << 16 | (b[off + 2] & 0xFF) << 8 | (b[off + 3] & 0xFF);
	}

	static void writeInt(byte[] b, int off, int v) {
		b[off] = (byte) (v >>> 24);
		b[off + 1] = (byte) (v >>> 16);
		b[off + 2] = (byte) (v >>> 8);
		b[off + 3] = (byte) v;
	}
}
