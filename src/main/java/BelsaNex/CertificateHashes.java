/*
 * Holds a certificate with its name and alias, and computes its MD5, SHA-1 and SHA-256
 * fingerprints lazily from the encoded certificate. Each getter fills in its hash on first use.
 */
package BelsaNex;

	class CertificateHashes {

		String name = "";		
		String alias = "";
		String md5Hash = "";
		String sha1Hash = "";
		String sha256Hash = "";
		CertificateData certificate = null;
		boolean loaded = false;

		public String getMd5Hash() {
			// An empty string means "not yet computed". With no certificate attached, the getter
			// keeps returning the empty string and never calls `HexDigest`.
			if(md5Hash.length() == 0 && certificate != null) {
				md5Hash = HexDigest.compute("MD5", certificate.getEncoded());
			}
			return md5Hash;
		}
		
		public String getSha1Hash() {
			if(sha1Hash.length() == 0 && certificate != null) {
				sha1Hash = HexDigest.compute("SHA1", certificate.getEncoded());
			}
			return sha1Hash;
		}
		
		public String getSha256Hash() {
			if(sha256Hash.length() == 0 && certificate != null) {
				sha256Hash = HexDigest.compute("SHA256", certificate.getEncoded());
			}
			return sha256Hash;
		}
		
	}
