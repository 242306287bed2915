package BelsaNex;

import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;

/**
 * A certificate: getEncoded() gives its DER encoding.
 */
class CertificateData {
	private final Certificate certificate;

	CertificateData(Certificate certificate) {
		this.certificate = certificate;
	}

	byte[] getEncoded() {
		try {
			return certificate.getEncoded();
		} catch (CertificateEncodingException ex) {
			throw new XmlException(ex);
		}
	}
}
