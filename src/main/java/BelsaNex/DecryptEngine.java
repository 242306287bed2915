package BelsaNex;

import javax.crypto.Cipher;

/**
 * A decrypting transform done by javax.crypto.
 */
class DecryptEngine extends EncryptEngine {
	DecryptEngine(byte[] key, byte[] iv, int mode, int padding, int blockSizeBits) throws CryptoException {
		super(key, iv, mode, padding, blockSizeBits, Cipher.DECRYPT_MODE);
	}
}
