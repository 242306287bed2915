package BelsaNex;

import java.util.TreeMap;

/**
 * The Kerberos* settings of one connection, by name (case-insensitive).
 */
class KerberosSettings {
	private final TreeMap<String, String> values = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);

	void set(String key, String value) {
		values.put(key, value);
	}

	String get(String key) {
		return values.get(key);
	}
}
