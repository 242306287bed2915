package BelsaNex;

/**
 * Index of a StructuredRecord (kept obfuscated name): one INTEGER.
 */
class vk {
	int value;

	void a(RecordReader reader) {
		this.value = reader.t();
	}
}
