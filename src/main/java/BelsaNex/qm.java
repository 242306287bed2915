package BelsaNex;

/**
 * Header of a StructuredRecord (kept obfuscated name): SEQUENCE { INTEGER id, string name }.
 */
class qm {
	int id;
	String name = "";

	void a(RecordReader reader) {
		reader.beginRecord();
		this.id = reader.t();
		this.name = reader.readString();
		reader.endRecord();
	}
}
