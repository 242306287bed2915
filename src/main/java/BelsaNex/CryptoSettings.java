package BelsaNex;

/**
 * Process-wide cryptography settings.
 */
class CryptoSettings {
	/** When true, keys down to 32 bits are accepted. */
	static boolean allowShortKeys = false;
}
