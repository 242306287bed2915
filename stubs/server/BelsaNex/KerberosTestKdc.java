package BelsaNex;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import org.apache.kerby.kerberos.kerb.server.SimpleKdcServer;

/**
 * Sets up a real Kerberos KDC (Apache Kerby's SimpleKdcServer, from Maven Central) on 127.0.0.1 for the Kerberos
 * logon: realm EXAMPLE.COM, TCP only, a user principal with a password and the HANA service principal
 * hdb/127.0.0.1 with its keytab (for the HANA stand-in's GSS acceptor). HanaStandIn's main starts one with kdc=user:password.
 */
public class KerberosTestKdc implements AutoCloseable {
    public static final String REALM = "EXAMPLE.COM";
    public static final String SERVICE = "hdb/127.0.0.1@" + REALM;

    public final int port;
    public final File keytab;
    private final SimpleKdcServer kdc;

    public KerberosTestKdc(String user, String password) throws Exception {
        File dir = Files.createTempDirectory("kdc").toFile();
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        kdc = new SimpleKdcServer();
        kdc.setWorkDir(dir);
        kdc.setKdcHost("127.0.0.1");
        kdc.setKdcRealm(REALM);
        kdc.setKdcTcpPort(port);
        kdc.setAllowUdp(false);
        kdc.init();
        kdc.start();
        kdc.createPrincipal(user + "@" + REALM, password);
        keytab = new File(dir, "hana.keytab");
        kdc.createAndExportPrincipals(keytab, SERVICE);
    }

    @Override
    public void close() throws Exception {
        kdc.stop();
    }

    /** A GSS acceptor of the HANA service, one per logon (HanaStandInLogons.gssAcceptors). */
    public GssLogonAcceptor acceptor() {
        try {
            return new GssLogonAcceptor(SERVICE, keytab.getPath());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
