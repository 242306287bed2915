package BelsaNex;

final class ChecksumSizes {
	private ChecksumSizes() {
	}

	/** Length in bytes of the checksum of a Kerberos encryption type (RFC 3962, RFC 8009). */
	static int lengthOf(int encryptionType) {
		switch (encryptionType) {
			case 17:
			case 18:
				return 12;
			case 19:
				return 16;
			case 20:
				return 24;
			default:
				return 16;
		}
	}
}
