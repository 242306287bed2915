/*
 * Holds one structured record: a version, a header, a raw payload, an index and a list of entries.
 * `readFrom` reads them through a `RecordReader` in a fixed order.
 */
package BelsaNex;

import java.util.Vector;

class StructuredRecord {
	public int version;
	public RecordHeader header;
	public byte[] payload;
	public RecordIndex index;
	public Vector<RecordEntry> entries;

	StructuredRecord() {
		// These defaults stay in place until `readFrom` overwrites them.
		version = 3;
		header = new RecordHeader();
		payload = null;
		index = new RecordIndex();
		entries = new Vector<RecordEntry>();
	}

	/**
	 * The reads must follow the encoded layout: outer section, version, tagged header section,
	 * tagged payload section, index, then entries until the reader has no more. Each `openSection`
	 * and `beginRecord` is matched by a close. Entries are appended to the existing list, so
	 * reading twice into one object accumulates them.
	 */
	public void readFrom(RecordReader reader, int tag) {
		reader.openSection(tag);
		version = reader.readInteger();
		reader.openSection(0xa0);
		header.readFrom(reader);
		reader.closeSection();
		reader.openSection(0xa1);
		payload = reader.readBytes();
		reader.closeSection();
		index.readFrom(reader);
		reader.beginRecord();
		while (reader.hasMore()) {
			RecordEntry entry = new RecordEntry();
			entry.readFrom(reader);
			entries.add(entry);
		}
		reader.endRecord();
		reader.closeSection();
	}
}
