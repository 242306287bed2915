package BelsaNex;

/**
 * A block transform (encryptor or decryptor), in the shape of .NET's ICryptoTransform.
 */
interface CryptoTransform {
	/** Transforms whole input blocks; returns the number of bytes written to out. */
	int transformBlock(byte[] in, int off, int len, byte[] out, int outOff) throws Exception;

	/** Transforms the last bytes (any length) and resets the transform for reuse. */
	byte[] transformFinalBlock(byte[] in, int off, int len) throws Exception;

	int getInputBlockSize();

	int getOutputBlockSize();
}
