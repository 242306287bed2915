package BelsaNex;

import java.security.MessageDigest;
import java.security.SecureRandom;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-256 (CBC, PKCS5 padding) under the SHA-256 of the given key; the random IV leads the encrypted bytes.
 */
class dvb {
	public byte[] a(byte[] key, byte[] data) throws Exception {
		byte[] iv = new byte[16];
		new SecureRandom().nextBytes(iv);
		byte[] enc = cipher(Cipher.ENCRYPT_MODE, key, iv).doFinal(data);
		byte[] out = new byte[16 + enc.length];
		System.arraycopy(iv, 0, out, 0, 16);
		System.arraycopy(enc, 0, out, 16, enc.length);
		return out;
	}

	public byte[] b(byte[] key, byte[] data) throws Exception {
		return cipher(Cipher.DECRYPT_MODE, key, java.util.Arrays.copyOf(data, 16)).doFinal(data, 16, data.length - 16);
	}

	private static Cipher cipher(int mode, byte[] key, byte[] iv) throws Exception {
		Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
		c.init(mode, new SecretKeySpec(MessageDigest.getInstance("SHA-256").digest(key), "AES"), new IvParameterSpec(iv));
		return c;
	}
}
