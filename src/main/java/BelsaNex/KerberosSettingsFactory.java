package BelsaNex;

final class KerberosSettingsFactory {
	private KerberosSettingsFactory() {
	}

	static KerberosSettings create() {
		return new KerberosSettings();
	}
}
