package BelsaNex;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

/**
 * A block-mode transform (ECB, CBC, OFB, CFB with a full-block feedback; no padding or PKCS#7)
 * around a per-block hook that subclasses write: transform() turns this.block in place.
 * In OFB and CFB the hook must encrypt in both directions.
 */
abstract class BlockCipherBase implements CryptoTransform {
	protected byte[] block;
	protected int mode;
	protected int direction;
	protected int padding;
	/** The subclass has expanded its key. */
	protected boolean keyReady;
	/** The subclass is ready to transform. */
	protected boolean initialized;
	private final int inputBlockSize;
	private final int outputBlockSize;
	private final byte[] iv;
	private final byte[] register;
	/** The last whole block of a padded decryption, held back for transformFinalBlock. */
	private byte[] held;

	protected BlockCipherBase(byte[] iv, int inputBlockSize, int outputBlockSize, int mode, int direction, int padding) {
		this.inputBlockSize = inputBlockSize;
		this.outputBlockSize = outputBlockSize;
		this.mode = mode;
		this.direction = direction;
		this.padding = padding;
		this.block = new byte[inputBlockSize];
		this.iv = iv == null ? new byte[inputBlockSize] : Arrays.copyOf(iv, inputBlockSize);
		this.register = this.iv.clone();
	}

	protected abstract void transform() throws Exception;

	@Override
	public int getInputBlockSize() {
		return inputBlockSize;
	}

	@Override
	public int getOutputBlockSize() {
		return outputBlockSize;
	}

	@Override
	public int transformBlock(byte[] in, int off, int len, byte[] out, int outOff) throws Exception {
		if (!keyReady || !initialized) {
			throw new CryptoException("The cipher is not initialized.");
		}
		if (len % inputBlockSize != 0) {
			throw new CryptoException("The input is not a whole number of blocks.");
		}
		int written = 0;
		int end = off + len;
		if (direction == CipherAlgorithm.DECRYPT && padding != CipherAlgorithm.PADDING_NONE && len > 0) {
			if (held != null) {
				written += processBlock(held, 0, out, outOff);
			}
			held = Arrays.copyOfRange(in, end - inputBlockSize, end);
			end -= inputBlockSize;
		}
		for (int i = off; i < end; i += inputBlockSize) {
			written += processBlock(in, i, out, outOff + written);
		}
		return written;
	}

	@Override
	public byte[] transformFinalBlock(byte[] in, int off, int len) throws Exception {
		ByteArrayOutputStream data = new ByteArrayOutputStream();
		if (held != null) {
			data.write(held, 0, held.length);
			held = null;
		}
		data.write(in, off, len);
		if (direction == CipherAlgorithm.ENCRYPT && padding == CipherAlgorithm.PADDING_PKCS7) {
			int pad = inputBlockSize - data.size() % inputBlockSize;
			for (int i = 0; i < pad; i++) {
				data.write(pad);
			}
		}
		byte[] input = data.toByteArray();
		if (input.length % inputBlockSize != 0) {
			throw new CryptoException("The length of the data to transform is not a whole number of blocks.");
		}
		byte[] out = new byte[input.length];
		try {
			for (int i = 0; i < input.length; i += inputBlockSize) {
				processBlock(input, i, out, i);
			}
		} finally {
			System.arraycopy(iv, 0, register, 0, iv.length);
		}
		if (direction == CipherAlgorithm.DECRYPT && padding == CipherAlgorithm.PADDING_PKCS7) {
			int pad = out.length == 0 ? 0 : out[out.length - 1] & 0xFF;
			if (pad < 1 || pad > inputBlockSize) {
				throw new CryptoException("Padding is invalid and cannot be removed.");
			}
			for (int i = out.length - pad; i < out.length; i++) {
				if ((out[i] & 0xFF) != pad) {
					throw new CryptoException("Padding is invalid and cannot be removed.");
				}
			}
			out = Arrays.copyOf(out, out.length - pad);
		}
		return out;
	}

	private int processBlock(byte[] in, int off, byte[] out, int outOff) throws Exception {
		int n = inputBlockSize;
		boolean decrypt = direction == CipherAlgorithm.DECRYPT;
		switch (mode) {
		case CipherAlgorithm.MODE_ECB:
			System.arraycopy(in, off, block, 0, n);
			transform();
			System.arraycopy(block, 0, out, outOff, n);
			break;
		case CipherAlgorithm.MODE_CBC:
			if (decrypt) {
				System.arraycopy(in, off, block, 0, n);
				transform();
				for (int i = 0; i < n; i++) {
					byte c = in[off + i];
					out[outOff + i] = (byte) (block[i] ^ register[i]);
					register[i] = c;
				}
			} else {
				for (int i = 0; i < n; i++) {
					block[i] = (byte) (in[off + i] ^ register[i]);
				}
				transform();
				System.arraycopy(block, 0, register, 0, n);
				System.arraycopy(block, 0, out, outOff, n);
			}
			break;
		case CipherAlgorithm.MODE_OFB:
		case CipherAlgorithm.MODE_CFB:
			System.arraycopy(register, 0, block, 0, n);
			transform();
			for (int i = 0; i < n; i++) {
				byte c = in[off + i];
				out[outOff + i] = (byte) (c ^ block[i]);
				register[i] = mode == CipherAlgorithm.MODE_OFB ? block[i] : decrypt ? c : out[outOff + i];
			}
			break;
		default:
			throw new CryptoException("Unsupported cipher mode: " + mode);
		}
		return n;
	}
}
