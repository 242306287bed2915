/*
 * Copies Kerberos settings from a PropertySet into a KerberosSettings object, setting each key
 * from KERBEROS_KEYS under the same name when its value is not empty. The ticket cache key alone
 * has a fallback from the environment. applyKerberos creates a fresh settings object, fills it
 * this way and attaches it to the stream.
 */
package BelsaNex;

public class KerberosProperties {
	/**
	 * Each key is read and set with exactly this spelling, so a key added here is copied without
	 * further changes.
	 */
	public static final String[] KERBEROS_KEYS = {
			"kerberosspn",
			"kerberosuser",
			"kerberostoken",
			"kerberoskeytabfile",
			"KerberosKDC",
			"KerberosKDCPort",
			"KerberosRealm",
			"KerberosTicketCache",
			"KerberosServiceKDC",
			"KerberosServiceKDCPort",
			"KerberosServiceRealm",
			"KerberosUseTCP",
			"KerberosCNameLookup",
			"KerberosEncryptionTypes",
			"KerberosIntermediateRealms",
			"KerberosIntermediateKDCHosts",
			"KerberosIntermediateKDCPorts",
			"KerberosForwardable"};
	
	
    public static void addKerberosOptions(KerberosSettings options, PropertySet properties)  throws DriverBaseException
    {
      for (String key : KERBEROS_KEYS) {
        // The ticket cache is handed off so it can use the environment when the property is
        // missing.
        if (Utils.equalsIgnoreCase(key, "KerberosTicketCache"))
        {
          addTicketCache(options, properties);
        }
        else if (!Utils.isEmpty(properties.get(key))) {
          options.set(key, properties.get(key));
        }
      }
    }
    
    public static void applyKerberos(SecureStream stream, PropertySet properties)  throws DriverBaseException
    {
      KerberosSettings options = KerberosSettingsFactory.create();
      addKerberosOptions(options, properties);
      stream.setKerberosSettings(options);
    }

    // Falls back to the KRB5CCNAME environment setting when no ticket cache is configured
    private static void addTicketCache(KerberosSettings options, PropertySet properties)  throws DriverBaseException
    {
      if (!Utils.isEmpty(properties.get("KerberosTicketCache"))) {
        options.set("KerberosTicketCache", properties.get("KerberosTicketCache"));
      } else {
        // Used only when KRB5CCNAME is set and names an existing file; otherwise no ticket cache
        // option is set at all.
        String ticketCacheSetting = Environment.get("KRB5CCNAME", null, properties.getEnvironment());
        if ((!Utils.isEmpty(ticketCacheSetting)) && Utils.fileExists(ticketCacheSetting)) {
          options.set("KerberosTicketCache", ticketCacheSetting);
        }
      }
    }
}
