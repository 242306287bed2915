package BelsaNex;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import org.junit.jupiter.api.Test;

class WrappedTokenTest {
    private static final byte[] KEY = RandomBytes.generate(32);
    private static final byte[] MESSAGE = "SELECT 1 FROM DUMMY -- wrapped".getBytes(StandardCharsets.UTF_8);

    private static byte[] wrap(boolean confidential, boolean mutual) throws Exception {
        KerberosGssContext initiator = new KerberosGssContext(KEY, 18, true, mutual);
        return new WrappedToken(0, MESSAGE, 0, MESSAGE.length, initiator, new PacketOptions(confidential)).toBytes();
    }

    private static byte[] unwrap(byte[] token, PacketOptions out) throws Exception {
        return new WrappedToken(token, new KerberosGssContext(KEY, 18, false, true), out).unwrap();
    }

    @Test
    void wrapsWithAndWithoutConfidentialityAndUnwraps() throws Exception {
        PacketOptions out = new PacketOptions(false);
        byte[] sealed = wrap(true, true);
        assertEquals(16 + 16 + MESSAGE.length + 16 + 12, sealed.length);
        assertFalse(new String(sealed, StandardCharsets.ISO_8859_1).contains("wrapped"));
        assertArrayEquals(MESSAGE, unwrap(sealed, out));
        assertTrue(out.isConfidential());

        byte[] signed = wrap(false, true);
        assertEquals(16 + MESSAGE.length + 12, signed.length);
        assertArrayEquals(MESSAGE, unwrap(signed, out));
        assertFalse(out.isConfidential());
    }

    @Test
    void nonMutualContextOnlySigns() throws Exception {
        byte[] token = wrap(true, false);
        assertEquals(0, token[2] & 2);
        assertArrayEquals(MESSAGE, unwrap(token, new PacketOptions(true)));
    }

    @Test
    void tamperedTokenFailsItsChecksum() throws Exception {
        for (boolean confidential : new boolean[] { false, true }) {
            byte[] token = wrap(confidential, true);
            token[20] ^= 1;
            Exception e = assertThrows(Exception.class, () -> unwrap(token, new PacketOptions(false)));
            assertTrue(e.getMessage().contains("Corrupt checksum"), e.getMessage());
        }
        // a sealed token whose sequence number was changed outside the encrypted part
        byte[] sealed = wrap(true, true);
        sealed[15] ^= 1;
        Exception e = assertThrows(Exception.class, () -> unwrap(sealed, new PacketOptions(false)));
        assertTrue(e.getMessage().contains("differs from its encrypted copy"), e.getMessage());
    }
}
