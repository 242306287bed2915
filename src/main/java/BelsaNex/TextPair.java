/*
 * Key, then value string, read in that order between beginRecord and endRecord.
 */
package BelsaNex;

class TextPair {
	public String key = "";
	public String value = "";

	public void readFrom(RecordReader reader) {
		reader.beginRecord();
		this.key = reader.readString();
		this.value = reader.readString();
		reader.endRecord();
	}
}
