package BelsaNex;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.util.Random;
import org.junit.jupiter.api.Test;

class EncryptingOutputStreamTest {
	@Test
	void longStreamWrittenInPiecesWithAFlushDecryptsToTheInput() throws Exception {
		byte[] data = new byte[200_003];
		new Random(9).nextBytes(data);
		AesAlgorithm alg = new AesAlgorithm();
		byte[] key = alg.getKey(), iv = alg.getIv();
		ByteArrayOutputStream sink = new ByteArrayOutputStream();
		EncryptingOutputStream out = new EncryptingOutputStream(sink, alg.createEncryptor(key, iv));
		for (int off = 0; off < data.length; off += 7777) {
			out.write(data, off, Math.min(7777, data.length - off));
			if (off == 7777 * 5) {
				out.flush();
			}
		}
		out.write(data.length);
		out.close();
		byte[] enc = sink.toByteArray();
		byte[] back = alg.createDecryptor(key, iv).transformFinalBlock(enc, 0, enc.length);
		assertEquals(data.length + 1, back.length);
		assertArrayEquals(data, java.util.Arrays.copyOf(back, data.length));
		assertEquals((byte) data.length, back[data.length]);
	}
}
