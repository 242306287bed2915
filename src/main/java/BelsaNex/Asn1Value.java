package BelsaNex;

import java.util.Arrays;

/**
 * A DER element kept as its raw content (an OCTET STRING by default).
 */
class Asn1Value extends Asn1Element {
	byte[] value = Constants.EMPTY_BYTES;

	Asn1Value() {
		this.tag = 0x04;
	}

	@Override
	public void encode(DerWriter writer) throws XmlException {
		encodeContent(writer, this.value);
	}

	@Override
	protected int decode(byte[] content, int offset) {
		this.value = Arrays.copyOfRange(content, offset, content.length);
		return endDecode(content, content.length);
	}

	/** Reads the next element of the reader, which must carry the given tag. */
	void decode(RecordReader reader, int tag) {
		this.tag = tag;
		this.value = reader.readElement(tag);
		this.valid = true;
	}
}
