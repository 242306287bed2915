package BelsaNex;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

class BytesAndChecksumsTest {

    @Test
    void adler32OfRangeMatchesJdkAndBigEndianBytes() {
        byte[] data = "xxWikipedia is great\u00ff\u0080yy".getBytes(StandardCharsets.ISO_8859_1);
        Adler32 a = new Adler32();
        a.update(data, 2, data.length - 4);
        java.util.zip.Adler32 ref = new java.util.zip.Adler32();
        ref.update(data, 2, data.length - 4);
        assertEquals(ref.getValue(), a.getValue());
        long v = ref.getValue();
        assertArrayEquals(new byte[] { (byte) (v >> 24), (byte) (v >> 16), (byte) (v >> 8), (byte) v }, a.toBytes());
    }

    @Test
    void bitBufferResetLeavesNoStaleBits() {
        BitBuffer b = new BitBuffer();
        b.writeBits(5, 3);
        b.reset();
        b.writeBits(0x1, 1);
        b.writeBits(0x3FF, 10);
        b.writeBits(0x1F, 5);
        b.writeBits(0x2, 2);
        b.flushBits();
        byte[] out = new byte[8];
        int n = b.readInto(out, 0, out.length);
        assertEquals(3, n);
        assertEquals((byte) 0xFF, out[0]);
        assertEquals((byte) 0xFF, out[1]);
        assertEquals((byte) 0x02, out[2]);
        assertTrue(b.isEmpty());
    }

    @Test
    void intStackAndByteHolder() {
        IntStack s = new IntStack();
        for (int i = 0; i < 40; i++)
            s.push(i);
        assertEquals(40, s.getSize());
        assertEquals(39, s.pop());
        assertEquals(38, s.peek());
        s.clear();
        assertEquals(0, s.getSize());
        ByteHolder h = ByteHolder.of((byte) 7);
        h.setValue((byte) (h.getValue() + 1));
        assertEquals(8, h.getValue());
    }

    @Test
    void teeOutputStreamReachesBothSinks() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ByteArrayOutputStream handler = new ByteArrayOutputStream();
        TeeOutputStream tee = new TeeOutputStream(out, handler::write);
        for (int i = 0; i < 1500; i++)
            tee.writeByte(i);
        tee.write(new byte[] { 1, 2, 3, 4 }, 1, 2);
        tee.writeByte(9);
        tee.close();
        assertEquals(1503, out.size());
        assertArrayEquals(out.toByteArray(), handler.toByteArray());
        byte[] all = out.toByteArray();
        assertEquals((byte) 1499, all[1499]);
        assertArrayEquals(new byte[] { 2, 3, 9 }, java.util.Arrays.copyOfRange(all, 1500, 1503));
    }

    @Test
    void compressionMethodNamesAndStreamCounts() {
        long[] ids = { 0L, 3L, 0x21L, 0x030101L, 0x03030103L, 0x0303011BL, 0x03030205L, 0x03030301L, 0x03030401L,
            0x03030501L, 0x03030605L, 0x03030701L, 0x03030805L, 0x030401L, 0x037F01L, 0x040108L, 0x040202L, 0x06F10701L };
        String[] names = { "Copy", "Delta", "Lzma2", "Lzma", "BCJ", "BCJ2", "PPC", "Alpha", "IA64", "ARM", "M68", "ARMT",
            "Sparc", "PPMD", "Experimental", "Deflate", "BZip2", "AES256" };
        for (int i = 0; i < ids.length; i++) {
            CompressionParams p = CompressionParams.createWithMethodId(ids[i]);
            assertEquals(names[i], p.codecName);
            assertEquals(ids[i], p.methodId);
            assertEquals(1, p.inStreamCount);
            assertEquals(1, p.outStreamCount);
        }
        assertEquals("", CompressionMethods.methodName(0x7777L));
        assertArrayEquals(Defaults.DEFAULT_PROPERTIES, new CompressionParams().properties);
    }

    @Test
    void byteBlockRoundTrip() {
        byte[] ser = new ByteBlock(7, new byte[] { 1, 2, 3 }).serialize();
        ByteBlock back = new ByteBlock(new BinaryReader(ser));
        assertEquals(7, back.kind);
        assertArrayEquals(new byte[] { 1, 2, 3 }, back.data);
        assertEquals(0, new ByteBlock().data.length);
    }
}
