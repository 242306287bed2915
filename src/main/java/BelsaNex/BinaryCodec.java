package BelsaNex;

import java.sql.SQLException;

/**
 * Hex text to bytes ("0x" prefix allowed).
 */
final class BinaryCodec
{
	private BinaryCodec()
	{
	}

	static byte[] decode(String hex) throws SQLException
	{
		String s = hex.trim();
		if (s.startsWith("0x") || s.startsWith("0X"))
			s = s.substring(2);
		if (s.length() % 2 != 0)
			throw new SQLException("Invalid hex value: " + hex, "22018");
		byte[] out = new byte[s.length() / 2];
		for (int i = 0; i < out.length; i++) {
			int hi = Character.digit(s.charAt(2 * i), 16), lo = Character.digit(s.charAt(2 * i + 1), 16);
			if (hi < 0 || lo < 0)
				throw new SQLException("Invalid hex value: " + hex, "22018");
			out[i] = (byte) (hi << 4 | lo);
		}
		return out;
	}
}
