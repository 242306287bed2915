package BelsaNex;

import java.math.BigInteger;

/**
 * A DER INTEGER (tag 2, or an implicit tag set with setTag) of up to 64 bits.
 */
class Asn1Integer extends Asn1Element {
	long value;

	Asn1Integer() {
		this.tag = 0x02;
	}

	@Override
	public void encode(DerWriter writer) throws XmlException {
		encodeContent(writer, BigInteger.valueOf(this.value).toByteArray());
	}

	@Override
	protected int decode(byte[] content, int offset) {
		if (content.length - offset < 1 || content.length - offset > 8) {
			return offset;
		}
		this.value = new BigInteger(java.util.Arrays.copyOfRange(content, offset, content.length)).longValue();
		return endDecode(content, content.length);
	}
}
