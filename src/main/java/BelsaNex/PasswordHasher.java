/*
 * Produces and checks password hashes. `hash` turns a plain password into a double digest, emitted
 * either as `SHA1SHA1:*` plus hex or, when a key was supplied, as `aes256pk:` plus Base64 of the
 * AES-256 ciphertext. `verify` checks a client scramble against the stored hash and salt given to
 * the constructor, and uses `decodeHex` to reverse either stored format. The key alone decides
 * whether encryption is used in both directions.
 */
package BelsaNex;

import java.io.ByteArrayOutputStream;

final class PasswordHasher extends PasswordHasherBase {
	private byte[] digest;
	private byte[] salt;
	private String storedHash;
	private byte[] key;
	private Aes256Cipher cipher;

	public PasswordHasher(byte[] k) {
		this(new byte[0], new byte[0], null, k);
	}

	public PasswordHasher(byte[] scramble, byte[] saltBytes,
						  String hashed, byte[] k) {
		digest = scramble;
		salt = saltBytes;
		storedHash = hashed;
		// A null key leaves `cipher` null: `hash` then emits hex, and `decodeHex` rejects
		// `aes256pk:` input.
		if(k != null) {
			key = k;
			cipher = new Aes256Cipher();
		}
	}

	@Override public String hash(String s) throws Exception {

		if(null == s)
			return null;

		// Values already carrying either prefix are returned unchanged, so hashing a stored hash
		// again is a no-op.
		if (s.startsWith("SHA1SHA1:"))
			return s;

		if(s.startsWith("aes256pk:"))
			return s;

		DigestCalculator calculator = new DigestCalculator();
		calculator.setHexOutput(false);
		calculator.setAlgorithm(0);
		calculator.setInput(Settings.getBytes(s, "utf-8"));
		calculator.compute();
		// The digest is applied twice: first to the UTF-8 bytes of the password, then to the first
		// result.
		calculator.setInput(calculator.getHash());
		calculator.compute();
		byte[] data = calculator.getHash();

		if(cipher == null)
			return encodeHex(data);
		else {
			return "aes256pk:" + Settings.encodeBase64(cipher.encrypt(key, data));
		}
	}

	public static String encodeHex(byte[] data) {
		StringBuilder builder = new StringBuilder();
		builder.append("*");
		for (int i=0; i < data.length; i++) {
			// OR-ing with 0xFFFFFF00 always yields eight hex digits, so the last two are the byte.
			// Example: 0x0A gives "ffffff0a", so "0a", and negative 0xAB gives "ffffffab", so
			// "ab".
			builder.append(Integer.toHexString(0xFFFFFF00 | data[i]).substring(6));
		}
		return "SHA1SHA1:" + builder.toString();
	}

	@Override public boolean verify() throws Exception {

		byte[] storedVal = decodeHex(storedHash);
		// An empty scramble matches only when nothing non-empty is stored.
		if(digest.length == 0) {
			if(storedVal != null && storedVal.length > 0)
				return false;
			return true;
		}

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		baos.write(salt);
		baos.write( storedVal );
		// Computes `SHA1(salt ‖ stored)`, XORs it with the scramble, and hashes the result again.
		// The stored value matches only if that final digest equals it byte for byte. The scramble
		// must be at least as long as a SHA-1 digest for the XOR loop.
		byte[] digest2 = Settings.digest("SHA1", baos.toByteArray());

		for (int i = 0;i < digest2.length; ++i) {
			digest2[i] ^= digest[i];
		}

		digest2 = Settings.digest("SHA1", digest2);

		if(storedVal.length == digest2.length) {
			for (int i = 0; i < storedVal.length; ++i) {
				if(  storedVal[i] != digest2[i] )
					return false;
			}
		}
		else
			return false;

		return true;
	}

	private byte[] decodeHex(String encodedHex) throws Exception {

		if(null == encodedHex)
			return null;

		if(encodedHex.startsWith("aes256pk:")) {
			encodedHex = encodedHex.substring("aes256pk:".length());
			if(cipher == null)
				throw new Exception("AES256 Encryptor should be initialized.");
			else
				return cipher.decrypt(key, Settings.decodeBase64(encodedHex));
		}

		if(encodedHex.startsWith("SHA1SHA1:")) {
			encodedHex = encodedHex.substring("SHA1SHA1:".length());
		}

		// Skip the leading '*' written by encodeHex.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// Reading starts at index 1 to skip the `*` and takes two characters per byte, so "*0aab"
		// gives {0x0A, 0xAB}.
		for(int i = 1; i < encodedHex.length(); i+=2) {
			Integer b = Integer.valueOf(encodedHex.substring(i, i+2), 16);
			baos.write(new byte[]{b.byteValue() });
		}
		return baos.toByteArray();
	}
}
