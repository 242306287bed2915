package BelsaNex;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

class ColumnCoderTest {

    private static byte[] run(ColumnCoder coder, byte[] input, long totalLength) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        coder.setIndex(0, new IndexEntry(new ByteArrayInputStream(input)));
        coder.setValue(0, new ValueEntry(out, totalLength));
        coder.initialize();
        coder.validate();
        return out.toByteArray();
    }

    @Test
    void eachServedCoderRoundTrips() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 400; i++) {
            sb.append("row ").append(i).append(": the quick brown fox;");
        }
        byte[] data = sb.toString().getBytes(StandardCharsets.UTF_8);
        // Copy, Delta, LZMA2, LZMA, BCJ, Deflate, BZip2
        long[] ids = {0L, 3L, 33L, 196865L, 50528515L, 262408L, 262658L};
        for (long id : ids) {
            ColumnCoder encoder = ColumnCoder.create(CompressionParams.createWithMethodId(id), true);
            assertEquals(CompressionMethods.methodName(id), encoder.name, "coder name of " + id);
            byte[] packed = run(encoder, data, 0);
            if (id == 33L || id == 196865L || id == 262408L || id == 262658L) {
                assertTrue(packed.length < data.length / 4, "compresses: " + encoder.name);
            }
            ColumnCoder decoder = ColumnCoder.create(CompressionParams.createWithMethodId(id), false);
            decoder.setParams(encoder.getParams());
            assertArrayEquals(data, run(decoder, packed, data.length), encoder.name);
        }
    }

    @Test
    void unservedMethodsAreRefused() {
        assertNull(ColumnCoder.create(CompressionParams.createWithMethodId(197633L), true));
        ColumnCoder aes = ColumnCoder.create(CompressionParams.createWithMethodId(116459265L), true);
        assertThrows(XmlException.class, () -> run(aes, new byte[16], 0));
    }

    @Test
    void validateRejectsShortOutput() {
        ColumnCoder copy = ColumnCoder.create(CompressionParams.createWithMethodId(0L), false);
        XmlException e = assertThrows(XmlException.class, () -> run(copy, new byte[10], 20));
        assertEquals("Code error", e.getMessage());
    }
}
