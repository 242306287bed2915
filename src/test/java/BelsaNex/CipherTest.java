package BelsaNex;

import static org.junit.jupiter.api.Assertions.*;

import java.util.HexFormat;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import org.junit.jupiter.api.Test;

class CipherTest {
	static final byte[] KEY = HexFormat.of().parseHex("00112233445566778899aabbccddeeff");
	static final byte[] IV = HexFormat.of().parseHex("0102030405060708");
	static final byte[] PLAIN = "Forty-one bytes of plain text to transform".getBytes();

	static byte[] jce(String transformation, int opmode, byte[] data) throws Exception {
		Cipher c = Cipher.getInstance("Blowfish/" + transformation);
		if (transformation.startsWith("ECB")) {
			c.init(opmode, new SecretKeySpec(KEY, "Blowfish"));
		} else {
			c.init(opmode, new SecretKeySpec(KEY, "Blowfish"), new IvParameterSpec(IV));
		}
		return c.doFinal(data);
	}

	@Test
	void aesAlgorithmEnginesMatchJceBlowfishAndRefuseBadKeySizes() throws Exception {
		AesAlgorithm alg = new AesAlgorithm();
		alg.generateIv();
		alg.setKey(KEY);
		for (int mode : new int[] { CipherAlgorithm.MODE_CBC, CipherAlgorithm.MODE_ECB }) {
			alg.mode = mode;
			byte[] enc = alg.createEncryptor(alg.getKey(), IV).transformFinalBlock(PLAIN, 0, PLAIN.length);
			assertArrayEquals(jce(mode == 1 ? "CBC/PKCS5Padding" : "ECB/PKCS5Padding", Cipher.ENCRYPT_MODE, PLAIN), enc);
			assertArrayEquals(PLAIN, alg.createDecryptor(KEY, IV).transformFinalBlock(enc, 0, enc.length));
		}
		assertEquals(8, alg.getIv().length);
		assertThrows(CryptoException.class, () -> alg.setKey(new byte[8]));
		assertThrows(CryptoException.class, () -> alg.setKey(new byte[57]));
		assertThrows(CryptoException.class, () -> alg.setIv(new byte[16]));
	}

	@Test
	void blowfishStreamDecryptsCbcAndRoundTripsCfb() throws Exception {
		byte[] enc = jce("CBC/PKCS5Padding", Cipher.ENCRYPT_MODE, PLAIN);
		BlowfishCipherStream dec = new BlowfishCipherStream(KEY, IV, CipherAlgorithm.MODE_CBC, CipherAlgorithm.DECRYPT, CipherAlgorithm.PADDING_PKCS7);
		byte[] out = new byte[enc.length];
		int n = dec.transformBlock(enc, 0, 24, out, 0);
		byte[] last = dec.transformFinalBlock(enc, 24, enc.length - 24);
		assertEquals(16, n);
		assertEquals(new String(PLAIN), new String(out, 0, n) + new String(last));

		byte[] cfb = new BlowfishCipherStream(KEY, IV, CipherAlgorithm.MODE_CFB, CipherAlgorithm.ENCRYPT, CipherAlgorithm.PADDING_PKCS7)
				.transformFinalBlock(PLAIN, 0, PLAIN.length);
		assertArrayEquals(jce("CFB/PKCS5Padding", Cipher.ENCRYPT_MODE, PLAIN), cfb);
		assertArrayEquals(PLAIN, new BlowfishCipherStream(KEY, IV, CipherAlgorithm.MODE_CFB, CipherAlgorithm.DECRYPT,
				CipherAlgorithm.PADDING_PKCS7).transformFinalBlock(cfb, 0, cfb.length));
		assertThrows(CryptoException.class, () -> dec.transformFinalBlock(enc, 0, 15));
	}

	@Test
	void tableStreamEncryptsLikeJceAndRoundTripsOfb() throws Exception {
		TableCipherStream ecb = new TableCipherStream(KEY, null, CipherAlgorithm.MODE_ECB, CipherAlgorithm.ENCRYPT, CipherAlgorithm.PADDING_PKCS7);
		assertArrayEquals(jce("ECB/PKCS5Padding", Cipher.ENCRYPT_MODE, PLAIN), ecb.transformFinalBlock(PLAIN, 0, PLAIN.length));
		byte[] ofb = new TableCipherStream(KEY, IV, CipherAlgorithm.MODE_OFB, CipherAlgorithm.ENCRYPT, CipherAlgorithm.PADDING_NONE)
				.transformFinalBlock(PLAIN, 0, 40);
		assertArrayEquals(jce("OFB/NoPadding", Cipher.ENCRYPT_MODE, java.util.Arrays.copyOf(PLAIN, 40)), ofb);
		byte[] back = new TableCipherStream(KEY, IV, CipherAlgorithm.MODE_OFB, CipherAlgorithm.DECRYPT, CipherAlgorithm.PADDING_NONE)
				.transformFinalBlock(ofb, 0, ofb.length);
		assertEquals(new String(PLAIN, 0, 40), new String(back));
	}

	@Test
	void keyedStreamMatchesTeaAndXteaVectorsAndRoundTripsCbc() throws Exception {
		byte[] zero = new byte[16];
		String[][] vectors = { { "0", "41ea3a0a94baa940" }, { "2", "dee9d4d8f7131ed9" } };
		for (String[] v : vectors) {
			KeyedCipherStream tea = new KeyedCipherStream(zero, null, CipherAlgorithm.MODE_ECB, CipherAlgorithm.ENCRYPT, 32,
					Integer.parseInt(v[0]), CipherAlgorithm.PADDING_NONE);
			assertEquals(v[1], HexFormat.of().formatHex(tea.transformFinalBlock(new byte[8], 0, 8)));
		}
		byte[] enc = new KeyedCipherStream(KEY, IV, CipherAlgorithm.MODE_CBC, CipherAlgorithm.ENCRYPT, 32, RoundCipher.XTEA_ENCRYPT,
				CipherAlgorithm.PADDING_PKCS7).transformFinalBlock(PLAIN, 0, PLAIN.length);
		KeyedCipherStream dec = new KeyedCipherStream(KEY, IV, CipherAlgorithm.MODE_CBC, CipherAlgorithm.DECRYPT, 32, RoundCipher.XTEA_DECRYPT,
				CipherAlgorithm.PADDING_PKCS7);
		assertArrayEquals(PLAIN, dec.transformFinalBlock(enc, 0, enc.length));
		enc[enc.length - 1] ^= 1;
		assertThrows(CryptoException.class, () -> dec.transformFinalBlock(enc, 0, enc.length));
	}
}
