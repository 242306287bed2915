package BelsaNex;

import java.util.Vector;

/**
 *  help interpret the field information from a record
 */
class AttributeValue {
	public Vector<Asn1Element> list = null;
	public Asn1Value value = null;

	public void read(RecordReader data) {
		// Tag 160 is decoded as one value into value; any other tag is decoded as a list of
		// elements into list, and the other field stays null.
		if (data.peekTag() == 160) {
			value = new Asn1Value();
			value.decode(data, 160);
		} else {
			list = new Vector<Asn1Element>();
			Asn1Element.decodeAll(data, list);
		}
	}
}
