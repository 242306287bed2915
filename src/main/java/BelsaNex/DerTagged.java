package BelsaNex;

import java.util.Arrays;

/**
 * A context-tagged element: implicit (raw content) or explicit (wrapping an inner element).
 */
class DerTagged extends Asn1Element {
	Asn1Element inner;
	byte[] value = Constants.EMPTY_BYTES;

	DerTagged() {
		this.tag = 0x80;
	}

	DerTagged(Asn1Element inner) {
		this.tag = 0xA0;
		this.inner = inner;
	}

	@Override
	public void encode(DerWriter writer) throws XmlException {
		if (this.inner == null) {
			encodeContent(writer, this.value);
		} else {
			DerWriter content = new DerWriter();
			this.inner.encode(content);
			encodeContent(writer, content.toByteArray());
		}
	}

	@Override
	protected int decode(byte[] content, int offset) {
		if (this.inner == null) {
			this.value = Arrays.copyOfRange(content, offset, content.length);
			return endDecode(content, content.length);
		}
		offset = this.inner.parse(content, offset);
		return this.inner.valid ? endDecode(content, offset) : offset;
	}
}
