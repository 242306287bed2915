package BelsaNex;

import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;

/**
 * A certificate (kept obfuscated name): e() gives its DER encoding.
 */
class nna {
	private final Certificate certificate;

	nna(Certificate certificate) {
		this.certificate = certificate;
	}

	byte[] e() {
		try {
			return certificate.getEncoded();
		} catch (CertificateEncodingException ex) {
			throw new XmlException(ex);
		}
	}
}
