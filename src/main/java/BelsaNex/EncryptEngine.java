package BelsaNex;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * An encrypting transform done by javax.crypto (Blowfish for a 64-bit block, AES for a 128-bit one).
 */
class EncryptEngine implements CryptoTransform {
	private final Cipher cipher;

	EncryptEngine(byte[] key, byte[] iv, int mode, int padding, int blockSizeBits) throws CryptoException {
		this(key, iv, mode, padding, blockSizeBits, Cipher.ENCRYPT_MODE);
	}

	EncryptEngine(byte[] key, byte[] iv, int mode, int padding, int blockSizeBits, int direction) throws CryptoException {
		String alg = blockSizeBits == 64 ? "Blowfish" : blockSizeBits == 128 ? "AES" : null;
		String modeName = mode == CipherAlgorithm.MODE_CBC ? "CBC" : mode == CipherAlgorithm.MODE_ECB ? "ECB"
				: mode == CipherAlgorithm.MODE_OFB ? "OFB" : mode == CipherAlgorithm.MODE_CFB ? "CFB" : null;
		String padName = padding == CipherAlgorithm.PADDING_NONE ? "NoPadding"
				: padding == CipherAlgorithm.PADDING_PKCS7 ? "PKCS5Padding" : null;
		if (alg == null || modeName == null || padName == null) {
			throw new CryptoException("Unsupported block size, mode or padding: " + blockSizeBits + ", " + mode + ", " + padding);
		}
		try {
			this.cipher = Cipher.getInstance(alg + "/" + modeName + "/" + padName);
			SecretKeySpec spec = new SecretKeySpec(key, alg);
			if (mode == CipherAlgorithm.MODE_ECB) {
				this.cipher.init(direction, spec);
			} else {
				this.cipher.init(direction, spec, new IvParameterSpec(iv));
			}
		} catch (Exception e) {
			throw new CryptoException("Cannot initialize the cipher: " + e.getMessage(), e);
		}
	}

	@Override
	public int transformBlock(byte[] in, int off, int len, byte[] out, int outOff) throws Exception {
		return this.cipher.update(in, off, len, out, outOff);
	}

	@Override
	public byte[] transformFinalBlock(byte[] in, int off, int len) throws Exception {
		return this.cipher.doFinal(in, off, len);
	}

	@Override
	public int getInputBlockSize() {
		return this.cipher.getBlockSize();
	}

	@Override
	public int getOutputBlockSize() {
		return this.cipher.getBlockSize();
	}
}
