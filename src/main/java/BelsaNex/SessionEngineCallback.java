package BelsaNex;

/**
 * Callbacks of the SessionEngine (ClientSession implements them).
 */
interface SessionEngineCallback {
	void g(int line);

	void a(int pass, String name);

	void a(int id, int value, boolean[] sender);

	void a(String col, String x);

	void a(int d, String var, String val);

	void a(int c, long iv, long ii, int it);

	void a(byte[] sv, String f, String a, String bl, boolean[] bv);

	void b_(String tl);

	void h(int iid);

	void a(int it, long blv, int hv, byte[] bv);
}
