package BelsaNex;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HexFormat;
import java.util.Map;
import java.util.TreeMap;

/**
 * A DER tree record: a primitive value (text or bytes) or a constructed record whose children sit in
 * numbered slots, each child encoded as [slot] EXPLICIT (context class, constructed).
 */
class DerRecord {
	private int tagClass;
	private int type;
	private boolean constructed;
	private byte[] content = Constants.EMPTY_BYTES;
	private final TreeMap<Integer, DerRecord> children = new TreeMap<>();
	boolean valid;

	void setType(int type) {
		this.type = type;
	}

	void setTagClass(int tagClass) {
		this.tagClass = tagClass;
	}

	/** The tag number for a number of the record schema. */
	int tagFor(long number) {
		if (number < 0 || number > 0x1FFFFF) {
			throw new XmlException("Invalid DER tag number: " + number + ".");
		}
		return (int) number;
	}

	/** The first identifier byte: class, constructed bit and tag number (31 for a high tag number). */
	int getTag() {
		return tagClass | (constructed ? 0x20 : 0) | Math.min(type, 0x1F);
	}

	private int identifier() {
		int id = getTag();
		if (type >= 0x1F) {
			int shift = type >= 0x4000 ? 14 : type >= 0x80 ? 7 : 0;
			for (; shift >= 0; shift -= 7) {
				id = (id << 8) | ((type >>> shift) & 0x7F) | (shift > 0 ? 0x80 : 0);
			}
		}
		return id;
	}

	DerRecord getChild(int slot) {
		return children.get(slot);
	}

	void setChild(DerRecord child, int slot) {
		if (child == null) {
			children.remove(slot);
		} else {
			children.put(slot, child);
		}
		this.constructed = true;
	}

	/** The value as text; with sec set, masked with one '*' per character. */
	String getText(boolean sec) {
		String text = new String(content, type == 12 ? StandardCharsets.UTF_8 : StandardCharsets.ISO_8859_1);
		return sec ? "*".repeat(text.length()) : text;
	}

	String getHexText() {
		return HexFormat.of().formatHex(content);
	}

	String textOf(DerRecord record, String fallback) {
		return record == null ? fallback : record.getText(false);
	}

	DerRecord printable(String text) {
		return primitive(19, text.getBytes(StandardCharsets.US_ASCII));
	}

	DerRecord utf8(String text) {
		return primitive(12, text.getBytes(StandardCharsets.UTF_8));
	}

	private static DerRecord primitive(int type, byte[] content) {
		DerRecord r = new DerRecord();
		r.type = type;
		r.content = content;
		return r;
	}

	void encode(DerWriter writer) {
		DerWriter body = new DerWriter();
		if (constructed) {
			for (Map.Entry<Integer, DerRecord> e : children.entrySet()) {
				DerWriter slot = new DerWriter();
				e.getValue().encode(slot);
				slot.wrap(0xA0 | e.getKey());
				body.write(slot.toByteArray());
			}
		} else {
			body.write(content);
		}
		body.wrap(identifier());
		writer.write(body.toByteArray());
	}

	/** Reads this record at offset; returns the offset after it, or offset with valid false when it does not fit. */
	int parse(byte[] buffer, int offset) {
		return read(buffer, offset, false);
	}

	private int read(byte[] buffer, int offset, boolean any) {
		this.valid = false;
		int[] h = Asn1Element.header(buffer, offset);
		if (h == null) {
			return offset;
		}
		int bytes = Math.max(1, (39 - Integer.numberOfLeadingZeros(h[0])) / 8);
		int first = h[0] >>> (8 * (bytes - 1));
		boolean isConstructed = (first & 0x20) != 0;
		if (any) {
			this.tagClass = first & 0xC0;
			this.type = first & 0x1F;
			if (bytes > 1) {
				this.type = 0;
				for (int i = bytes - 2; i >= 0; i--) {
					this.type = (this.type << 7) | ((h[0] >>> (8 * i)) & 0x7F);
				}
			}
		} else if (h[0] != identifierAs(isConstructed)) {
			return offset;
		}
		this.constructed = isConstructed;
		int end = h[1] + h[2];
		children.clear();
		if (isConstructed) {
			for (int p = h[1]; p < end;) {
				int[] slot = Asn1Element.header(buffer, p);
				if (slot == null || slot[1] + slot[2] > end || (slot[0] & 0xE0) != 0xA0 || slot[0] > 0xBE) {
					return offset;
				}
				DerRecord child = new DerRecord();
				if (child.read(Arrays.copyOfRange(buffer, slot[1], slot[1] + slot[2]), 0, true) != slot[2] || !child.valid) {
					return offset;
				}
				children.put(slot[0] & 0x1F, child);
				p = slot[1] + slot[2];
			}
			this.content = Constants.EMPTY_BYTES;
		} else {
			this.content = Arrays.copyOfRange(buffer, h[1], end);
		}
		this.valid = true;
		return end;
	}

	private int identifierAs(boolean isConstructed) {
		boolean saved = this.constructed;
		this.constructed = isConstructed;
		int id = identifier();
		this.constructed = saved;
		return id;
	}
}
