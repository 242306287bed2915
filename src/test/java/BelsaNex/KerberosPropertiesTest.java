package BelsaNex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.File;
import java.util.Map;
import org.junit.jupiter.api.Test;

class KerberosPropertiesTest {
    @Test
    void carriesKerberosSettingsAndTicketCacheFromKrb5ccname() throws Exception {
        File cache = File.createTempFile("krb5cc", "");
        cache.deleteOnExit();
        ConnectionConfig config = new ConnectionConfig();
        config.setProperty("KerberosSPN", "hdb/db.example.com");
        config.setProperty("KerberosKeytabFile", "/etc/hana.keytab");
        config.setProperty("KerberosRealm", "EXAMPLE.COM");
        config.setEnvironment(Map.of("KRB5CCNAME", cache.getPath()));
        SecureStream stream = new SecureStream();
        KerberosProperties.applyKerberos(stream, config);
        KerberosSettings settings = stream.getKerberosSettings();
        assertEquals("hdb/db.example.com", settings.get("KerberosSPN"));
        assertEquals("/etc/hana.keytab", settings.get("KerberosKeytabFile"));
        assertEquals("EXAMPLE.COM", settings.get("KerberosRealm"));
        assertEquals(cache.getPath(), settings.get("KerberosTicketCache"));

        config.setProperty("KerberosTicketCache", "/tmp/explicit");
        settings = new KerberosSettings();
        KerberosProperties.addKerberosOptions(settings, config);
        assertEquals("/tmp/explicit", settings.get("KerberosTicketCache"));
    }

    @Test
    void krb5ccnameNamingNoFileIsIgnored() throws Exception {
        ConnectionConfig config = new ConnectionConfig();
        config.setEnvironment(Map.of("KRB5CCNAME", "/nonexistent/krb5cc_1000"));
        KerberosSettings settings = new KerberosSettings();
        KerberosProperties.addKerberosOptions(settings, config);
        assertNull(settings.get("KerberosTicketCache"));
        // a variable the given environment lacks comes from the process environment
        assertEquals(System.getenv("PATH"), Environment.get("PATH", null, Map.of()));
    }
}
