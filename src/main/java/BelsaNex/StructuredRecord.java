package BelsaNex;

import java.util.Vector;

class StructuredRecord {
	public int version;
	public qm header;
	public byte[] payload;
	public vk index;
	public Vector<zo> entries;

	StructuredRecord() {
		version = 3;
		header = new qm();
		payload = null;
		index = new vk();
		entries = new Vector<zo>();
	}

	public void readFrom(RecordReader reader, int position) {
		reader.openSection(position);
		version = reader.t();
		reader.openSection(0xa0);
		header.a(reader);
		reader.closeSection();
		reader.openSection(0xa1);
		payload = reader.readBytes();
		reader.closeSection();
		index.a(reader);
		reader.beginRecord();
		while (reader.o()) {
			zo entry = new zo();
			entry.a(reader);
			entries.add(entry);
		}
		reader.endRecord();
		reader.closeSection();
	}
}
