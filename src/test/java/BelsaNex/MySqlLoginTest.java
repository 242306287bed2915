package BelsaNex;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import org.junit.jupiter.api.Test;

class MySqlLoginTest {
	private static final byte[] SALT = "0123456789abcdefghij".getBytes(StandardCharsets.US_ASCII);

	private static String hex(byte[] b) {
		StringBuilder sb = new StringBuilder();
		for (byte x : b) {
			sb.append(String.format("%02x", x));
		}
		return sb.toString();
	}

	@Test
	void hashesStoresAndVerifiesPasswords() throws Exception {
		MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
		byte[] stored = sha1.digest(sha1.digest("secret".getBytes(StandardCharsets.UTF_8)));
		String plain = new PasswordHasher(null).hash("secret");
		assertEquals("SHA1SHA1:*" + hex(stored), plain);
		assertSame(plain, new PasswordHasher(null).hash(plain));

		byte[] key = "server key".getBytes(StandardCharsets.UTF_8);
		String encrypted = new PasswordHasher(key).hash("secret");
		assertTrue(encrypted.startsWith("aes256pk:"));
		assertArrayEquals(stored, new Aes256Cipher().decrypt(key, Settings.decodeBase64(encrypted.substring(9))));

		byte[] scramble = AuthPacket.scramble("secret", SALT);
		assertTrue(new PasswordHasher(scramble, SALT, plain, null).verify());
		assertTrue(new PasswordHasher(scramble, SALT, encrypted, key).verify());
		assertFalse(new PasswordHasher(AuthPacket.scramble("wrong", SALT), SALT, plain, null).verify());
		assertFalse(new PasswordHasher(new byte[0], SALT, plain, null).verify());
		assertTrue(new PasswordHasher(new byte[0], SALT, null, null).verify());
	}

	@Test
	void writeTasksWriteToTheChannel() {
		ByteArrayOutputStream sink = new ByteArrayOutputStream();
		ConnectionContext context = new ConnectionContext();
		context.salt = SALT;
		context.output = sink::write;
		new CryptoWriteTask(new Credentials("scott", "secret"), context).writeBytes();
		byte[] packet = sink.toByteArray();
		assertEquals(packet.length - 4, (packet[0] & 0xFF) | (packet[1] & 0xFF) << 8);
		assertEquals(1, packet[3]);
		String text = new String(packet, StandardCharsets.ISO_8859_1);
		assertTrue(text.contains("scott\0" + (char) 20));
		assertTrue(text.endsWith("mysql_native_password\0"));

		sink.reset();
		new ByteArrayWriteTask(new byte[] {1, 2, 3}, sink::write).writeBytes();
		new ByteArrayWriteTask(new byte[0], (b, o, l) -> fail("nothing to write")).writeBytes();
		assertArrayEquals(new byte[] {1, 2, 3}, sink.toByteArray());
	}
}
