package BelsaNex;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HexFormat;

/**
 * Hex digest helper (kept obfuscated name): a(alg, data) is the lower-case hex digest, alg "MD5", "SHA1" or "SHA256".
 */
class gr {
	static String a(String alg, byte[] data) {
		try {
			return HexFormat.of().formatHex(MessageDigest.getInstance(alg).digest(data));
		} catch (NoSuchAlgorithmException ex) {
			throw new XmlException(ex);
		}
	}
}
