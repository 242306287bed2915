package BelsaNex;

/**
 * TEA and XTEA (Wheeler and Needham): 64-bit block, 128-bit key, big-endian words.
 * The variant selects the algorithm and the direction.
 */
class RoundCipher {
	static final int TEA_ENCRYPT = 0, TEA_DECRYPT = 1, XTEA_ENCRYPT = 2, XTEA_DECRYPT = 3;
	private static final int DELTA = 0x9E3779B9;

	static void expandKey(byte[] key, int[] k) {
		if (key == null || key.length != 16) {
			throw new IllegalArgumentException("The TEA/XTEA key must have 16 bytes.");
		}
		for (int i = 0; i < 4; i++) {
			k[i] = BlowfishCore.readInt(key, 4 * i);
		}
	}

	/** Transforms the first 8 bytes of the block in place; rounds is the number of cycles (32 as published). */
	static void processBlock(byte[] block, int[] k, int rounds, int variant) {
		int v0 = BlowfishCore.readInt(block, 0), v1 = BlowfishCore.readInt(block, 4);
		boolean decrypt = (variant & 1) != 0;
		boolean xtea = (variant & 2) != 0;
		int sum = decrypt ? DELTA * rounds : 0;
		for (int i = 0; i < rounds; i++) {
			if (xtea && !decrypt) {
				v0 += (((v1 << 4) ^ (v1 >>> 5)) + v1) ^ (sum + k[sum & 3]);
				sum += DELTA;
				v1 += (((v0 << 4) ^ (v0 >>> 5)) + v0) ^ (sum + k[(sum >>> 11) & 3]);
			} else if (xtea) {
				v1 -= (((v0 << 4) ^ (v0 >>> 5)) + v0) ^ (sum + k[(sum >>> 11) & 3]);
				sum -= DELTA;
				v0 -= (((v1 << 4) ^ (v1 >>> 5)) + v1) ^ (sum + k[sum & 3]);
			} else if (!decrypt) {
				sum += DELTA;
				v0 += ((v1 << 4) + k[0]) ^ (v1 + sum) ^ ((v1 >>> 5) + k[1]);
				v1 += ((v0 << 4) + k[2]) ^ (v0 + sum) ^ ((v0 >>> 5) + k[3]);
			} else {
				v1 -= ((v0 << 4) + k[2]) ^ (v0 + sum) ^ ((v0 >>> 5) + k[3]);
				v0 -= ((v1 << 4) + k[0]) ^ (v1 + sum) ^ ((v1 >>> 5) + k[1]);
				sum -= DELTA;
			}
		}
		BlowfishCore.writeInt(block, 0, v0);
		BlowfishCore.writeInt(block, 4, v1);
	}
}
