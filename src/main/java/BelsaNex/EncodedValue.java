package BelsaNex;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * <p>An AMQP 1.0 encoded value: a primitive (null, boolean, long, string, symbol, binary), a list or a map,
 * optionally described by a descriptor code (the performatives and outcomes are described lists).</p>
 */
class EncodedValue {
	private EncodedValue descriptor;
	private int formatCode = 0x40;
	private Object value;
	private ArrayList<EncodedValue> elements = new ArrayList<EncodedValue>();
	private boolean valid = true;

	public long getDescriptorCode() {
		return descriptor == null || !(descriptor.value instanceof Long) ? -1L : (Long) descriptor.value;
	}

	public void setDescriptor(EncodedValue descriptor) {
		this.descriptor = descriptor;
	}

	public EncodedValue newDescriptor(long code) {
		return primitive(code < 256 ? 0x53 : 0x80, code);
	}

	public void setFormatCode(int formatCode) {
		this.formatCode = formatCode;
	}

	/** Sets element index of this list (or the key/value sequence of a map); missing elements before it become null. */
	public void setElement(EncodedValue element, int index) {
		while (elements.size() <= index) {
			elements.add(primitive(0x40, null));
		}
		elements.set(index, element);
	}

	/** The element at index, or a null value where the list is shorter. */
	public EncodedValue getElement(int index) {
		return index < elements.size() ? elements.get(index) : primitive(0x40, null);
	}

	public EncodedValue newBoolean(boolean b) {
		return primitive(b ? 0x41 : 0x42, b);
	}

	public EncodedValue encodeString(String s) {
		return primitive(0xA1, s);
	}

	public EncodedValue encodeLong(long l) {
		return primitive(0x81, l);
	}

	public boolean getBoolean() {
		return Boolean.TRUE.equals(value);
	}

	public Object getValue() {
		return value;
	}

	public boolean isValid() {
		return valid;
	}

	public void reset() {
		descriptor = null;
		formatCode = 0x40;
		value = null;
		elements.clear();
		valid = true;
	}

	private static EncodedValue primitive(int formatCode, Object value) {
		EncodedValue v = new EncodedValue();
		v.formatCode = formatCode;
		v.value = value;
		return v;
	}

	// ---- encoding

	public byte[] encode() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		write(out);
		return out.toByteArray();
	}

	private void write(ByteArrayOutputStream out) {
		if (descriptor != null) {
			out.write(0);
			descriptor.write(out);
		}
		switch (formatCode) {
			case 0xA0: case 0xA1: case 0xA3: case 0xB0: case 0xB1: case 0xB3:
				writeSized(out, formatCode, bytes(), -1);
				return;
			case 0xC0: case 0xC1: case 0xD0: case 0xD1:
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				for (EncodedValue e : elements) {
					e.write(body);
				}
				writeSized(out, formatCode, body.toByteArray(), elements.size());
				return;
		}
		out.write(formatCode);
		switch (formatCode) {
			case 0x40: case 0x41: case 0x42: case 0x43: case 0x44: case 0x45:
				break;
			case 0x56:
				out.write(getBoolean() ? 1 : 0);
				break;
			case 0x52: case 0x53: case 0x54: case 0x55:
				out.write((int) toLong(value));
				break;
			case 0x70: case 0x71:
				writeNumber(out, toLong(value), 4);
				break;
			case 0x80: case 0x81:
				writeNumber(out, toLong(value), 8);
				break;
			default:
				throw new XmlException(202, "Unsupported AMQP format code 0x" + Integer.toHexString(formatCode) + ".");
		}
	}

	private byte[] bytes() {
		return value instanceof byte[] ? (byte[]) value : String.valueOf(value).getBytes(StandardCharsets.UTF_8);
	}

	private static long toLong(Object o) {
		return o instanceof Number ? ((Number) o).longValue() : 0L;
	}

	private static void writeNumber(ByteArrayOutputStream out, long v, int width) {
		for (int i = width - 1; i >= 0; i--) {
			out.write((int) (v >>> (8 * i)));
		}
	}

	/**
	 * The format code, the size (and count, for compound values), then the body; the size includes the count.
	 * A value too long for the one-byte size of an 8-bit code (str8, vbin8, sym8, list8, map8) takes its 32-bit form.
	 */
	private static void writeSized(ByteArrayOutputStream out, int code, byte[] body, int count) {
		if (body.length + (count < 0 ? 0 : 1) > 0xFF || count > 0xFF) {
			code |= 0x10;
		}
		int width = (code & 0x10) != 0 ? 4 : 1;
		out.write(code);
		writeNumber(out, body.length + (count < 0 ? 0 : width), width);
		if (count >= 0) {
			writeNumber(out, count, width);
		}
		out.write(body, 0, body.length);
	}

	// ---- decoding

	/** Replaces this value with the one encoded in data; a malformed or truncated buffer is refused. */
	public void decode(byte[] data) {
		reset();
		int end = read(data, 0);
		if (end != data.length) {
			throw new XmlException(202, "Malformed AMQP value: " + (data.length - end) + " trailing bytes.");
		}
	}

	private int read(byte[] d, int pos) {
		int code = u8(d, pos++);
		if (code == 0) {
			descriptor = new EncodedValue();
			pos = descriptor.read(d, pos);
			code = u8(d, pos++);
		}
		formatCode = code;
		switch (code) {
			case 0x40: case 0x45: return pos;
			case 0x41: value = true; return pos;
			case 0x42: value = false; return pos;
			case 0x43: case 0x44: value = 0L; return pos;
			case 0x56: value = u8(d, pos) != 0; return pos + 1;
			case 0x52: case 0x53: value = (long) u8(d, pos); return pos + 1;
			case 0x54: case 0x55: value = (long) (byte) u8(d, pos); return pos + 1;
			case 0x70: value = number(d, pos, 4); return pos + 4;
			case 0x71: value = (long) (int) number(d, pos, 4); return pos + 4;
			case 0x80: case 0x81: value = number(d, pos, 8); return pos + 8;
			case 0xA0: case 0xA1: case 0xA3: case 0xB0: case 0xB1: case 0xB3: {
				int width = code >= 0xB0 ? 4 : 1;
				int len = (int) number(d, pos, width);
				pos += width;
				check(d, pos + len);
				byte[] b = java.util.Arrays.copyOfRange(d, pos, pos + len);
				value = code == 0xA0 || code == 0xB0 ? b : new String(b, StandardCharsets.UTF_8);
				return pos + len;
			}
			case 0xC0: case 0xC1: case 0xD0: case 0xD1: {
				int width = code >= 0xD0 ? 4 : 1;
				int size = (int) number(d, pos, width);
				int end = pos + width + size;
				int count = (int) number(d, pos + width, width);
				pos += 2 * width;
				check(d, end);
				for (int i = 0; i < count; i++) {
					EncodedValue e = new EncodedValue();
					pos = e.read(d, pos);
					elements.add(e);
				}
				if (pos != end) {
					throw new XmlException(202, "Malformed AMQP compound value: size does not match its elements.");
				}
				return pos;
			}
			default:
				throw new XmlException(202, "Unsupported AMQP format code 0x" + Integer.toHexString(code) + ".");
		}
	}

	private static void check(byte[] d, int end) {
		if (end > d.length) {
			throw new XmlException(202, "Truncated AMQP value.");
		}
	}

	private static int u8(byte[] d, int pos) {
		check(d, pos + 1);
		return d[pos] & 0xFF;
	}

	private static long number(byte[] d, int pos, int width) {
		check(d, pos + width);
		long v = 0;
		for (int i = 0; i < width; i++) {
			v = (v << 8) | (d[pos + i] & 0xFF);
		}
		return v;
	}

	// ---- JSON (annotations: a map with symbol keys)

	/** Parses a JSON object into an AMQP map; isValid() tells whether it parsed. */
	public void parseJson(String json) {
		reset();
		try {
			int[] pos = {0};
			EncodedValue v = parseJsonValue(json, pos);
			skipSpace(json, pos);
			valid = v.formatCode == 0xC1 && pos[0] == json.length();
			formatCode = v.formatCode;
			elements = v.elements;
		} catch (RuntimeException e) {
			valid = false;
		}
	}

	private static EncodedValue parseJsonValue(String s, int[] pos) {
		skipSpace(s, pos);
		char c = s.charAt(pos[0]);
		if (c == '{') {
			EncodedValue map = primitive(0xC1, null);
			pos[0]++;
			skipSpace(s, pos);
			if (s.charAt(pos[0]) == '}') {
				pos[0]++;
				return map;
			}
			while (true) {
				skipSpace(s, pos);
				map.elements.add(primitive(0xA3, parseJsonString(s, pos)));
				skipSpace(s, pos);
				expect(s, pos, ':');
				map.elements.add(parseJsonValue(s, pos));
				skipSpace(s, pos);
				if (s.charAt(pos[0]) == '}') {
					pos[0]++;
					return map;
				}
				expect(s, pos, ',');
			}
		}
		if (c == '"') {
			return primitive(0xA1, parseJsonString(s, pos));
		}
		for (String word : new String[] {"true", "false", "null"}) {
			if (s.startsWith(word, pos[0])) {
				pos[0] += word.length();
				return word.equals("null") ? primitive(0x40, null) : primitive(word.equals("true") ? 0x41 : 0x42, word.equals("true"));
			}
		}
		int start = pos[0];
		while (pos[0] < s.length() && "+-0123456789".indexOf(s.charAt(pos[0])) >= 0) {
			pos[0]++;
		}
		return primitive(0x81, Long.parseLong(s.substring(start, pos[0])));
	}

	private static String parseJsonString(String s, int[] pos) {
		expect(s, pos, '"');
		StringBuilder sb = new StringBuilder();
		char c;
		while ((c = s.charAt(pos[0]++)) != '"') {
			if (c == '\\') {
				c = s.charAt(pos[0]++);
				if (c == 'u') {
					c = (char) Integer.parseInt(s.substring(pos[0], pos[0] + 4), 16);
					pos[0] += 4;
				} else {
					c = c == 'n' ? '\n' : c == 't' ? '\t' : c == 'r' ? '\r' : c == 'b' ? '\b' : c == 'f' ? '\f' : c;
				}
			}
			sb.append(c);
		}
		return sb.toString();
	}

	private static void expect(String s, int[] pos, char c) {
		if (s.charAt(pos[0]++) != c) {
			throw new IllegalArgumentException("'" + c + "' expected at " + (pos[0] - 1));
		}
	}

	private static void skipSpace(String s, int[] pos) {
		while (pos[0] < s.length() && Character.isWhitespace(s.charAt(pos[0]))) {
			pos[0]++;
		}
	}

	/** The value as JSON text; a null value gives "" when nullDefaulted, else "null". */
	public String toJson(boolean nullDefaulted) {
		if (formatCode == 0x40) {
			return nullDefaulted ? "" : "null";
		}
		StringBuilder sb = new StringBuilder();
		appendJson(sb);
		return sb.toString();
	}

	private void appendJson(StringBuilder sb) {
		if (formatCode == 0xC1 || formatCode == 0xD1) {
			sb.append('{');
			for (int i = 0; i + 1 < elements.size(); i += 2) {
				sb.append(i == 0 ? "" : ",").append(StringUtil.escapeJson(String.valueOf(elements.get(i).value), true)).append(':');
				elements.get(i + 1).appendJson(sb);
			}
			sb.append('}');
		} else if (formatCode == 0xC0 || formatCode == 0xD0 || formatCode == 0x45) {
			sb.append('[');
			for (int i = 0; i < elements.size(); i++) {
				sb.append(i == 0 ? "" : ",");
				elements.get(i).appendJson(sb);
			}
			sb.append(']');
		} else if (value instanceof String) {
			sb.append(StringUtil.escapeJson((String) value, true));
		} else {
			sb.append(value);
		}
	}
}
