package BelsaNex;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.Arrays;

/**
 * Reads DER records in order: sections (tagged constructed elements) are opened and closed around their fields.
 * A wrong tag or truncated data throws an XmlException.
 */
class RecordReader {
	private final byte[] data;
	private int position;
	private final ArrayDeque<Integer> ends = new ArrayDeque<>();

	RecordReader(byte[] data) {
		this.data = data;
	}

	private int limit() {
		return ends.isEmpty() ? data.length : ends.peek();
	}

	private int[] header(int tag) {
		int[] h = Asn1Element.header(data, position);
		if (h == null || h[1] + h[2] > limit()) {
			throw new XmlException("Truncated DER data at offset " + position + ".");
		}
		if (h[0] != tag) {
			throw new XmlException("Expected DER tag " + tag + " but found " + h[0] + " at offset " + position + ".");
		}
		return h;
	}

	/** Enters the element with this tag; its fields are read next. */
	void openSection(int tag) {
		int[] h = header(tag);
		ends.push(h[1] + h[2]);
		position = h[1];
	}

	/** Leaves the current section, skipping any fields not read. */
	void closeSection() {
		position = ends.pop();
	}

	void beginRecord() {
		openSection(0x30);
	}

	void endRecord() {
		closeSection();
	}

	/** The content of the next element, which must carry this tag. */
	byte[] readElement(int tag) {
		int[] h = header(tag);
		position = h[1] + h[2];
		return Arrays.copyOfRange(data, h[1], position);
	}

	/** Reads an OCTET STRING. */
	byte[] readBytes() {
		return readElement(0x04);
	}

	/** Reads an INTEGER. */
	int readInteger() {
		byte[] v = readElement(0x02);
		if (v.length < 1 || v.length > 4) {
			throw new XmlException("Invalid DER INTEGER at offset " + position + ".");
		}
		return new BigInteger(v).intValue();
	}

	/** Reads a UTF8String, PrintableString, IA5String, NumericString or VisibleString. */
	String readString() {
		int tag = peekTag();
		if (tag != 0x0C && tag != 0x12 && tag != 0x13 && tag != 0x16 && tag != 0x1A) {
			throw new XmlException("Expected a DER string but found tag " + tag + " at offset " + position + ".");
		}
		return new String(readElement(tag), tag == 0x0C ? StandardCharsets.UTF_8 : StandardCharsets.ISO_8859_1);
	}

	/** True while the current section has more elements. */
	boolean hasMore() {
		return position < limit();
	}

	/** The tag of the next element, or -1 at the end of the current section. */
	int peekTag() {
		return hasMore() ? data[position] & 0xFF : -1;
	}
}
