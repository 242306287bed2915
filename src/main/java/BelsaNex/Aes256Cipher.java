package BelsaNex;

import java.util.Arrays;

/**
 * AES-256 (CBC, PKCS5 padding) under the SHA-256 of the given key; the random IV leads the encrypted bytes.
 */
class Aes256Cipher {
	public byte[] encrypt(byte[] key, byte[] data) throws Exception {
		byte[] iv = RandomBytes.generate(16);
		byte[] enc = new EncryptEngine(Settings.digest("SHA-256", key), iv, CipherAlgorithm.MODE_CBC, CipherAlgorithm.PADDING_PKCS7, 128)
				.transformFinalBlock(data, 0, data.length);
		byte[] out = Arrays.copyOf(iv, 16 + enc.length);
		System.arraycopy(enc, 0, out, 16, enc.length);
		return out;
	}

	public byte[] decrypt(byte[] key, byte[] data) throws Exception {
		return new DecryptEngine(Settings.digest("SHA-256", key), Arrays.copyOf(data, 16), CipherAlgorithm.MODE_CBC, CipherAlgorithm.PADDING_PKCS7, 128)
				.transformFinalBlock(data, 16, data.length - 16);
	}
}
