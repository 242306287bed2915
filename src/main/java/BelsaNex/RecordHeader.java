package BelsaNex;

/**
 * Header of a StructuredRecord: SEQUENCE { INTEGER id, string name }.
 */
class RecordHeader {
	int id;
	String name = "";

	void readFrom(RecordReader reader) {
		reader.beginRecord();
		this.id = reader.readInteger();
		this.name = reader.readString();
		reader.endRecord();
	}
}
