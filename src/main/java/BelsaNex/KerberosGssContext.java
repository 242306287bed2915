package BelsaNex;

/**
 * An established Kerberos GSS context as the Wrap tokens see it: the session key and its encryption type, the side
 * (initiator or acceptor), whether mutual authentication was done, and the send sequence number.
 */
class KerberosGssContext {
	private final byte[] sessionKey;
	private final int encryptionType;
	private final boolean initiator;
	private final boolean mutual;
	private long sequence;

	KerberosGssContext(byte[] sessionKey, int encryptionType, boolean initiator, boolean mutual) {
		this.sessionKey = sessionKey;
		this.encryptionType = encryptionType;
		this.initiator = initiator;
		this.mutual = mutual;
	}

	boolean isMutual() {
		return mutual;
	}

	int getEncryptionType() {
		return encryptionType;
	}

	byte[] getSessionKey() {
		return sessionKey;
	}

	boolean isInitiator() {
		return initiator;
	}

	long nextSequence() {
		return sequence++;
	}
}
