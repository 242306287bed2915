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

	public void readFrom(to reader, int position) {
		reader.a(position);
		version = reader.t();
		reader.a(0xa0);
		header.a(reader);
		reader.j();
		reader.a(0xa1);
		payload = reader.q();
		reader.j();
		index.a(reader);
		reader.k();
		while (reader.o()) {
			zo entry = new zo();
			entry.a(reader);
			entries.add(entry);
		}
		reader.l();
		reader.j();
	}
}
