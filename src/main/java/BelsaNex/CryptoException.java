package BelsaNex;

/**
 * A cryptographic failure: bad key or IV size, unknown mode, bad padding.
 */
class CryptoException extends Exception {
	private static final long serialVersionUID = 1L;

	CryptoException(String message) {
		super(message);
	}

	CryptoException(String message, Throwable cause) {
		super(message, cause);
	}
}
