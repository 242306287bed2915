package BelsaNex;

/**
 * Stream settings of a secured connection; carries the Kerberos settings to the Kerberos logon.
 */
class SecureStream {
	private KerberosSettings kerberosSettings;

	void setKerberosSettings(KerberosSettings settings) {
		this.kerberosSettings = settings;
	}

	KerberosSettings getKerberosSettings() {
		return kerberosSettings;
	}
}
