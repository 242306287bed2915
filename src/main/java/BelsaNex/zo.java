package BelsaNex;

/**
 * List entry of a StructuredRecord (kept obfuscated name): SEQUENCE { string key, OCTET STRING data }.
 */
class zo {
	String key = "";
	byte[] data = Constants.EMPTY_BYTES;

	void a(RecordReader reader) {
		reader.beginRecord();
		this.key = reader.readString();
		this.data = reader.readBytes();
		reader.endRecord();
	}
}
