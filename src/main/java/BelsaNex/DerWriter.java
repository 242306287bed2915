package BelsaNex;

import java.io.ByteArrayOutputStream;

/**
 * Builds DER: write() appends encoded bytes, wrap(tag) turns everything written so far into the content of one element.
 */
class DerWriter {
	private final ByteArrayOutputStream buffer = new ByteArrayOutputStream();

	void write(byte[] data) {
		buffer.writeBytes(data);
	}

	/** tag holds the identifier bytes as a big-endian int (0x30, or 0xFF73 for a two-byte identifier). */
	void wrap(int tag) {
		byte[] content = buffer.toByteArray();
		buffer.reset();
		for (int shift = 24; shift > 0; shift -= 8) {
			if ((tag >>> shift) != 0) {
				buffer.write(tag >>> shift);
			}
		}
		buffer.write(tag);
		int len = content.length;
		if (len < 0x80) {
			buffer.write(len);
		} else {
			int n = len > 0xFFFFFF ? 4 : len > 0xFFFF ? 3 : len > 0xFF ? 2 : 1;
			buffer.write(0x80 + n);
			for (int i = n - 1; i >= 0; i--) {
				buffer.write(len >>> (8 * i));
			}
		}
		buffer.writeBytes(content);
	}

	byte[] toByteArray() {
		return buffer.toByteArray();
	}
}
