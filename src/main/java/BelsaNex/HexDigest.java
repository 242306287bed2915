package BelsaNex;

import java.util.HexFormat;

/**
 * Hex digest helper: compute(alg, data) is the lower-case hex digest, alg "MD5", "SHA1" or "SHA256".
 */
class HexDigest {
	static String compute(String alg, byte[] data) {
		return HexFormat.of().formatHex(Settings.digest(alg, data));
	}
}
