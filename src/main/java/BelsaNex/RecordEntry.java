package BelsaNex;

/**
 * List entry of a StructuredRecord: SEQUENCE { string key, OCTET STRING data }.
 */
class RecordEntry {
	String key = "";
	byte[] data = Constants.EMPTY_BYTES;

	void readFrom(RecordReader reader) {
		reader.beginRecord();
		this.key = reader.readString();
		this.data = reader.readBytes();
		reader.endRecord();
	}
}
