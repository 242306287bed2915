package BelsaNex;

import static org.junit.jupiter.api.Assertions.*;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import org.junit.jupiter.api.Test;

class DerRecordTest {
	static byte[] enc(Asn1Element e) {
		DerWriter w = new DerWriter();
		e.encode(w);
		return w.toByteArray();
	}

	static byte[] tlv(int tag, byte[]... parts) {
		DerWriter w = new DerWriter();
		for (byte[] p : parts) {
			w.write(p);
		}
		w.wrap(tag);
		return w.toByteArray();
	}

	static byte[] str(String s) {
		return tlv(0x0C, s.getBytes(StandardCharsets.UTF_8));
	}

	static byte[] num(long n) {
		return tlv(0x02, BigInteger.valueOf(n).toByteArray());
	}

	static <T extends Asn1Element> T roundTrip(Asn1Element in, T out) {
		byte[] b = enc(in);
		assertEquals(b.length, out.parse(b, 0));
		assertTrue(out.valid);
		assertEquals(0, in.parse(Arrays.copyOf(b, b.length - 1), 0), "a truncated input is refused");
		assertFalse(in.valid);
		return out;
	}

	@Test
	void asn1SequenceWithAndWithoutItsOptionalIntegers() {
		Asn1Sequence s = new Asn1Sequence();
		s.intField.value = 5;
		s.tag129Field = new Asn1Integer();
		s.tag129Field.value = -300;
		Asn1Sequence back = roundTrip(s, new Asn1Sequence());
		assertEquals(5, back.intField.value);
		assertNull(back.tag128Field);
		assertEquals(-300, back.tag129Field.value);
		s.tag128Field = new Asn1Integer();
		s.tag128Field.value = 1L << 40;
		s.tag129Field = null;
		back = roundTrip(s, new Asn1Sequence());
		assertEquals(1L << 40, back.tag128Field.value);
		assertNull(back.tag129Field);
	}

	@Test
	void derSequenceImplicitAndExplicitName() {
		DerSequence s = new DerSequence();
		s.versionPart.value = 2;
		s.serialPart.value = 123456789;
		s.namePart.value = "abc".getBytes();
		DerSequence back = roundTrip(s, new DerSequence());
		assertEquals(2, back.versionPart.value);
		assertEquals(123456789, back.serialPart.value);
		assertEquals("abc", new String(back.namePart.value));
		Asn1Integer inner = new Asn1Integer();
		inner.value = 7;
		Asn1Integer innerBack = new Asn1Integer();
		roundTrip(new DerSequence(inner), new DerSequence(innerBack));
		assertEquals(7, innerBack.value);
		assertFalse(new DerSequence().parse(enc(new DerSequence(inner)), 0) > 0, "an explicit name is not an implicit one");
	}

	@Test
	void segmentReaderOptionalSections() {
		SegmentReader s = new SegmentReader();
		s.firstField.value = 1;
		s.secondField.value = 2;
		s.thirdField.value = 3;
		s.sectionB.value = "required".getBytes();
		SegmentReader back = roundTrip(s, new SegmentReader());
		assertEquals(3, back.thirdField.value);
		assertEquals("required", new String(back.sectionB.value));
		assertFalse(back.sectionA.isPresent());
		assertFalse(back.sectionC.isPresent());
		s.sectionA.setPresent(true);
		s.sectionA.value = num(42);
		s.sectionC.setPresent(true);
		s.sectionC.value = str("c");
		back = roundTrip(s, new SegmentReader(new AsnContext(0x30)));
		assertArrayEquals(num(42), back.sectionA.value);
		assertArrayEquals(str("c"), back.sectionC.value);
		assertEquals("required", new String(back.sectionB.value));
	}

	@Test
	void packetWriterAndTripleHeaderCodec() {
		PacketWriter p = new PacketWriter(new ClientOptions(6));
		p.header.value = 1;
		p.body.value = new byte[300];
		PacketWriter back = roundTrip(p, new PacketWriter());
		assertEquals(6, back.trailer.value);
		assertEquals(300, back.body.value.length);

		TripleHeaderCodec t = new TripleHeaderCodec();
		t.firstPart.value = "one".getBytes();
		t.thirdPart.value = "three".getBytes();
		byte[] b = enc(t);
		assertEquals(0x30, b[0], "the record is wrapped with its tag");
		TripleHeaderCodec tb = roundTrip(t, new TripleHeaderCodec());
		assertEquals("one", new String(tb.firstPart.value));
		assertEquals(0, tb.secondPart.value.length);
		assertEquals("three", new String(tb.thirdPart.value));
	}

	@Test
	void distinguishedNameRecord() {
		DistinguishedNameRecord dn = new DistinguishedNameRecord();
		dn.setCommonName("db.example");
		dn.setFirstName("Zoë");
		dn.setLastName("");
		DerWriter w = new DerWriter();
		dn.encode(w);
		byte[] b = w.toByteArray();
		assertEquals(0xFF, b[0] & 0xFF);
		assertEquals(115, b[1]);
		DistinguishedNameRecord back = new DistinguishedNameRecord();
		assertEquals(b.length, back.parse(b, 0));
		assertEquals("db.example", back.getValue(false));
		assertEquals("**********", back.getValue(true));
		assertEquals("Zoë", back.getFirstName());
		assertEquals("", back.getLastName());
		back.parse(Arrays.copyOf(b, b.length - 2), 0);
		assertFalse(back.valid);
	}

	@Test
	void recordReaderTypes() {
		byte[] entries = tlv(0x30, tlv(0x30, str("k1"), tlv(4, new byte[] { 1 })), tlv(0x30, str("k2"), tlv(4)));
		byte[] data = tlv(0x61, num(3), tlv(0xA0, tlv(0x30, num(9), str("hdr"))), tlv(0xA1, tlv(4, "pay".getBytes())), num(4), entries);
		StructuredRecord r = new StructuredRecord();
		r.readFrom(new RecordReader(data), 0x61);
		assertEquals(3, r.version);
		assertEquals("hdr", r.header.name);
		assertEquals(9, r.header.id);
		assertEquals("pay", new String(r.payload));
		assertEquals(4, r.index.value);
		assertEquals(2, r.entries.size());
		assertEquals("k2", r.entries.get(1).key);
		assertThrows(XmlException.class, () -> new StructuredRecord().readFrom(new RecordReader(Arrays.copyOf(data, data.length - 1)), 0x61));

		NameValuePair nv = new NameValuePair();
		nv.readFrom(new RecordReader(tlv(0xA2, str("name"), tlv(4, "v".getBytes()))), 0xA2);
		assertEquals("name", nv.name);
		assertEquals("v", new String(nv.value));
		assertThrows(XmlException.class, () -> nv.readFrom(new RecordReader(tlv(0xA3, str("x"))), 0xA2));

		TextPair tp = new TextPair();
		tp.readFrom(new RecordReader(tlv(0x30, str("key"), tlv(0x13, "value".getBytes()))));
		assertEquals("key=value", tp.key + "=" + tp.value);

		AttributeValue tagged = new AttributeValue();
		tagged.read(new RecordReader(tlv(0xA0, num(1))));
		assertArrayEquals(num(1), tagged.value.value);
		assertNull(tagged.list);
		AttributeValue plain = new AttributeValue();
		plain.read(new RecordReader(concat(num(1), str("x"))));
		assertNull(plain.value);
		assertEquals(2, plain.list.size());
		assertArrayEquals("x".getBytes(), ((Asn1Value) plain.list.get(1)).value);
	}

	static byte[] concat(byte[] a, byte[] b) {
		byte[] r = Arrays.copyOf(a, a.length + b.length);
		System.arraycopy(b, 0, r, a.length, b.length);
		return r;
	}
}
