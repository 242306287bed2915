package BelsaNex;

/**
 * Callbacks of the ProtocolEngine (ProtocolClient implements them).
 */
interface ProtocolEngineCallback {
	void a(String interrupt, int reasonCode, String detail);

	void a(String text, String category, boolean success, long data, String timestamp);

	void a(int error);

	void a(int end, String startTimestamp);

	void a(String progress, byte[] status);

	void b(int reasonCode, String detail);

	void a(byte[] interrupt, String which, String count, String warning, boolean[] closeCode);

	void b_(String line);

	void b(int row);

	void a(int columnHash, long message, int code, byte[] status);
}
