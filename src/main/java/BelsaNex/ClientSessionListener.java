package BelsaNex;

/**
 * Public listener of ClientSession: the SessionEngine events it forwards.
 */
public interface ClientSessionListener {
	void a(int line);

	void a(int pass, String name);

	void a(int id, int value, boolean[] sender);

	void a(String col, String x);

	void a(int d, String var, String val);

	void a(int c, long iv, long ii, int it);

	void a(byte[] sv, String f, String a, String bl, boolean[] bv);

	void a(String tl);

	void b(int iid);

	void a(int it, long blv, int hv, byte[] bv);
}
