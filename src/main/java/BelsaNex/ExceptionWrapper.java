package BelsaNex;

final class ExceptionWrapper {
	private ExceptionWrapper() {
	}

	/** Wraps a GSS failure as the driver's exception, keeping it as the cause. */
	static Exception wrap(Exception e) {
		return new java.security.GeneralSecurityException(e.getMessage(), e);
	}
}
