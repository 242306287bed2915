package BelsaNex;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import org.apache.kerby.kerberos.kerb.server.SimpleKdcServer;

/**
 * Sets up a real Kerberos KDC (Apache Kerby's SimpleKdcServer, from Maven Central) on 127.0.0.1 for the Kerberos
 * logon: realm EXAMPLE.COM, TCP only, a user principal with a password and the HANA service principal
 * hdb/127.0.0.1 with its keytab (for the HANA stand-in's GSS acceptor). Run main() to start one by hand.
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

    /** Usage: KerberosTestKdc [user] [password]; prints the port and the keytab, runs until killed. */
    public static void main(String[] args) throws Exception {
        KerberosTestKdc kdc = new KerberosTestKdc(args.length > 0 ? args[0] : "alice", args.length > 1 ? args[1] : "alice-pwd");
        System.out.println("KDC on 127.0.0.1:" + kdc.port + " realm " + REALM + ", service " + SERVICE + ", keytab " + kdc.keytab);
        Thread.currentThread().join();
    }
}
