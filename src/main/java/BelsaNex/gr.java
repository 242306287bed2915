package BelsaNex;

import java.util.HexFormat;

/**
 * Hex digest helper (kept obfuscated name): a(alg, data) is the lower-case hex digest, alg "MD5", "SHA1" or "SHA256".
 */
class gr {
	static String a(String alg, byte[] data) {
		return HexFormat.of().formatHex(Settings.a(alg, data));
	}
}
