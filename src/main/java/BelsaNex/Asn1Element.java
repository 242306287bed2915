package BelsaNex;

import java.util.Arrays;
import java.util.Vector;

/**
 * A DER element (tag, length, content). parse() reads the element at an offset: it checks the tag and the length,
 * then hands the content (as its own array) to the decode() hook, which ends with endDecode(). When the tag does
 * not match or the data is truncated, valid stays false and parse returns the offset it was given.
 */
abstract class Asn1Element {
	int tag;
	boolean valid;

	void setTag(int tag) {
		this.tag = tag;
	}

	public abstract void encode(DerWriter writer) throws XmlException;

	protected abstract int decode(byte[] content, int offset);

	public int parse(byte[] buffer, int offset) {
		this.valid = false;
		int[] header = header(buffer, offset);
		if (header == null || header[0] != this.tag) {
			return offset;
		}
		decode(Arrays.copyOfRange(buffer, header[1], header[1] + header[2]), 0);
		return this.valid ? header[1] + header[2] : offset;
	}

	protected boolean hasData(byte[] buffer, int offset) {
		return offset < buffer.length;
	}

	protected int peekTag(byte[] buffer, int offset) {
		return offset < buffer.length ? buffer[offset] & 0xFF : -1;
	}

	/** Ends a decode: the element is valid when all its content was read. */
	protected int endDecode(byte[] buffer, int offset) {
		this.valid = offset == buffer.length;
		return offset;
	}

	/** Writes this element's tag and length before the content. */
	protected void encodeContent(DerWriter writer, byte[] content) {
		DerWriter inner = new DerWriter();
		inner.write(content);
		inner.wrap(this.tag);
		writer.write(inner.toByteArray());
	}

	/** Reads every remaining element of the reader's current section as an Asn1Value. */
	static void decodeAll(RecordReader reader, Vector<Asn1Element> list) {
		while (reader.hasMore()) {
			Asn1Value value = new Asn1Value();
			value.decode(reader, reader.peekTag());
			list.add(value);
		}
	}

	/**
	 * Reads a DER header: {identifier (its bytes as a big-endian int), content start, content length},
	 * or null when the header or the content runs past the end of the buffer.
	 */
	static int[] header(byte[] b, int off) {
		if (b == null || off < 0 || off >= b.length) {
			return null;
		}
		int p = off;
		int id = b[p++] & 0xFF;
		if ((id & 0x1F) == 0x1F) {
			do {
				if (p >= b.length || p - off > 3) {
					return null;
				}
				id = (id << 8) | (b[p] & 0xFF);
			} while ((b[p++] & 0x80) != 0);
		}
		if (p >= b.length) {
			return null;
		}
		int len = b[p++] & 0xFF;
		if (len > 0x84 || len == 0x80) {
			return null;
		}
		if (len > 0x80) {
			int n = len - 0x80;
			len = 0;
			for (int i = 0; i < n; i++) {
				if (p >= b.length) {
					return null;
				}
				len = (len << 8) | (b[p++] & 0xFF);
			}
		}
		if (len < 0 || len > b.length - p) {
			return null;
		}
		return new int[] { id, p, len };
	}
}
