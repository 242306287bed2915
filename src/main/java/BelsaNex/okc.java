package BelsaNex;

/**
 * Base of a stored-password hasher: a(String) turns a password into its stored form, a() verifies a client's answer.
 */
abstract class okc {
	public abstract String a(String password) throws Exception;

	public abstract boolean a() throws Exception;
}
