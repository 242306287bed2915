package BelsaNex;

/**
 * Base of the symmetric algorithms (.NET SymmetricAlgorithm): key, IV, legal sizes, mode and padding.
 * Sizes are in bits.
 */
abstract class CipherAlgorithm {
	/** Cipher modes, numbered as .NET CipherMode. */
	static final int MODE_CBC = 1, MODE_ECB = 2, MODE_OFB = 3, MODE_CFB = 4;
	/** Paddings: none (whole blocks only) or PKCS#7. */
	static final int PADDING_NONE = 0, PADDING_PKCS7 = 1;
	/** Directions of a block transform. */
	static final int ENCRYPT = 0, DECRYPT = 1;

	protected SizeRange[] keySizes;
	protected SizeRange[] blockSizes;
	protected int ivSize;
	protected int blockSize;
	protected int keySize;
	protected int mode;
	protected int padding;
	protected byte[] key;
	protected byte[] iv;

	public abstract CryptoTransform createEncryptor(byte[] key, byte[] iv) throws CryptoException;

	public abstract CryptoTransform createDecryptor(byte[] key, byte[] iv) throws CryptoException;

	public abstract void generateKey() throws CryptoException;

	public abstract void generateIv() throws CryptoException;

	public void setKey(byte[] data) throws CryptoException {
		if (data == null) {
			throw new CryptoException("The key is null.");
		}
		int bits = data.length * 8;
		boolean legal = false;
		for (SizeRange range : keySizes) {
			legal |= range.contains(bits);
		}
		if (!legal) {
			throw new CryptoException("Invalid key size: " + bits + " bits.");
		}
		this.key = data.clone();
		this.keySize = bits;
	}

	public byte[] getKey() throws CryptoException {
		if (this.key == null) {
			generateKey();
		}
		return this.key.clone();
	}

	public void setIv(byte[] data) throws CryptoException {
		if (data == null || data.length * 8 != this.ivSize) {
			throw new CryptoException("Invalid IV size: the IV must have " + this.ivSize + " bits.");
		}
		this.iv = data.clone();
	}

	public byte[] getIv() throws CryptoException {
		if (this.iv == null) {
			generateIv();
		}
		return this.iv.clone();
	}
}
