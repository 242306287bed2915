package BelsaNex;

/**
 * Decides whether a server certificate met in the TLS handshake is accepted.
 */
interface CertificateValidator {
	/** Sets accept[0]; cert is the DER certificate, error the chain error found so far (or null). */
	void handle(EventLogger logger, byte[] cert, Object error, boolean[] accept);

	/** True when the decision is final. */
	boolean isComplete();
}
