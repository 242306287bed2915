package BelsaNex;

/**
 * Index of a StructuredRecord: one INTEGER.
 */
class RecordIndex {
	int value;

	void readFrom(RecordReader reader) {
		this.value = reader.readInteger();
	}
}
