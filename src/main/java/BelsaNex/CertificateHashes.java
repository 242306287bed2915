package BelsaNex;

	class CertificateHashes {

		String name = "";		
		String alias = "";
		String md5Hash = "";
		String sha1Hash = "";
		String sha256Hash = "";
		nna certificate = null;
		boolean loaded = false;

		public String getMd5Hash() {
			if(md5Hash.length() == 0 && certificate != null) {
				md5Hash = gr.a("MD5", certificate.e());
			}
			return md5Hash;
		}
		
		public String getSha1Hash() {
			if(sha1Hash.length() == 0 && certificate != null) {
				sha1Hash = gr.a("SHA1", certificate.e());
			}
			return sha1Hash;
		}
		
		public String getSha256Hash() {
			if(sha256Hash.length() == 0 && certificate != null) {
				sha256Hash = gr.a("SHA256", certificate.e());
			}
			return sha256Hash;
		}
		
	}
