package BelsaNex;

/**
 * Base of a stored-password hasher: hash(String) turns a password into its stored form, verify() verifies a client's answer.
 */
abstract class PasswordHasherBase {
	public abstract String hash(String password) throws Exception;

	public abstract boolean verify() throws Exception;
}
