package BelsaNex;

import static org.junit.jupiter.api.Assertions.*;

import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Path;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.cert.Certificate;
import java.util.HexFormat;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CertificateTest {
	@Test
	void fingerprintsOfAKeytoolCertificate(@TempDir Path dir) throws Exception {
		String store = dir.resolve("t.p12").toString();
		Process p = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "keytool").toString(), "-genkeypair",
				"-keystore", store, "-storetype", "PKCS12", "-storepass", "changeit", "-alias", "t", "-keyalg", "RSA",
				"-keysize", "2048", "-dname", "CN=127.0.0.1", "-validity", "2").inheritIO().start();
		assertEquals(0, p.waitFor());
		KeyStore ks = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(store)) {
			ks.load(in, "changeit".toCharArray());
		}
		Certificate cert = ks.getCertificate("t");
		CertificateHashes hashes = new CertificateHashes();
		assertEquals("", hashes.getSha1Hash());
		hashes.certificate = new CertificateData(cert);
		HexFormat hex = HexFormat.of();
		assertEquals(hex.formatHex(MessageDigest.getInstance("MD5").digest(cert.getEncoded())), hashes.getMd5Hash());
		assertEquals(hex.formatHex(MessageDigest.getInstance("SHA-1").digest(cert.getEncoded())), hashes.getSha1Hash());
		assertEquals(hex.formatHex(MessageDigest.getInstance("SHA-256").digest(cert.getEncoded())), hashes.getSha256Hash());
	}

	@Test
	void disabledValidatorRefusesAndLogs() {
		StringBuilder log = new StringBuilder();
		boolean[] accept = { true };
		DisabledCertValidator.INSTANCE.handle(new EventLogger(1, log), new byte[] { 0x30, 0 }, null, accept);
		assertFalse(accept[0]);
		assertTrue(DisabledCertValidator.INSTANCE.isComplete());
		assertTrue(log.toString().startsWith("[SSL] Cannot validate SSL connection due to configuration error."), log.toString());
	}
}
