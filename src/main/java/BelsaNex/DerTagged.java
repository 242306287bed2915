package BelsaNex;

/**
 * A context-tagged element: implicit (raw content, as an Asn1Value) or explicit (wrapping an inner element).
 */
class DerTagged extends Asn1Value {
	Asn1Element inner;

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
			super.encode(writer);
		} else {
			DerWriter content = new DerWriter();
			this.inner.encode(content);
			encodeContent(writer, content.toByteArray());
		}
	}

	@Override
	protected int decode(byte[] content, int offset) {
		if (this.inner == null) {
			return super.decode(content, offset);
		}
		offset = this.inner.parse(content, offset);
		return this.inner.valid ? endDecode(content, offset) : offset;
	}
}
