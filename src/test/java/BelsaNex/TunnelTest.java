package BelsaNex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import org.apache.sshd.client.SshClient;
import org.apache.sshd.client.keyverifier.AcceptAllServerKeyVerifier;
import org.apache.sshd.client.session.ClientSession;
import org.apache.sshd.common.config.keys.KeyUtils;
import org.apache.sshd.common.util.net.SshdSocketAddress;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.forward.AcceptAllForwardingFilter;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * UseSSH through Apache MINA SSHD's server on 127.0.0.1; FirewallType=SOCKS4/SOCKS5 through its client's SOCKS proxy;
 * TUNNEL and SOCKS5 with a proxy logon through the HttpConnectProxy stand-in.
 */
class TunnelTest {
    static SshServer sshd;
    static HanaStandIn server;

    @BeforeAll
    static void start() throws Exception {
        server = new HanaStandIn(0, "SYSTEM", "Secret1", null, null);
        sshd = SshServer.setUpDefaultServer();
        sshd.setHost("127.0.0.1");
        sshd.setPort(0);
        sshd.setKeyPairProvider(new SimpleGeneratorHostKeyProvider(Files.createTempDirectory("ssh").resolve("host.ser")));
        sshd.setPasswordAuthenticator((user, password, session) -> user.equals("tunnel") && password.equals("ssh-pwd"));
        sshd.setForwardingFilter(AcceptAllForwardingFilter.INSTANCE);
        sshd.start();
    }

    @AfterAll
    static void stop() throws Exception {
        sshd.stop();
        server.close();
    }

    static ConfiguredDataSource source() throws Exception {
        return HanaConnectionTest.source(server, "SYSTEM", "Secret1");
    }

    static ConfiguredDataSource sshSource(String fingerprint) throws Exception {
        ConfiguredDataSource ds = source();
        ds.setProperty("UseSSH", "true");
        ds.setProperty("SSHServer", "127.0.0.1");
        ds.setProperty("SSHPort", String.valueOf(sshd.getPort()));
        ds.setProperty("SSHUser", "tunnel");
        ds.setProperty("SSHPassword", "ssh-pwd");
        ds.setProperty("SSHServerFingerprint", fingerprint);
        return ds;
    }

    static void openAndQuery(ConfiguredDataSource ds) throws Exception {
        HanaConnection c = new HanaConnection(ds);
        c.open();
        assertEquals("X", HanaConnectionTest.rows(HanaConnectionTest.query(c, "SELECT DUMMY FROM DUMMY"), 1).get(0)[0]);
        c.close();
    }

    @Test
    void opensThroughSshTunnel() throws Exception {
        openAndQuery(sshSource(KeyUtils.getFingerPrint(sshd.getKeyPairProvider().loadKeys(null).iterator().next().getPublic())));
    }

    @Test
    void sshServerWithAnotherFingerprintIsRefused() {
        Exception e = assertThrows(Exception.class, () -> openAndQuery(sshSource("SHA256:AAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAA")));
        assertTrue(e.getMessage().contains("SSH tunnel"), e.getMessage());
        // without a fingerprint, a server that ~/.ssh/known_hosts does not list
        e = assertThrows(Exception.class, () -> openAndQuery(sshSource("")));
        assertTrue(e.getMessage().contains("SSH tunnel"), e.getMessage());
    }

    @Test
    void opensThroughHttpTunnelOrSocks5LogonAndWrongProxyPasswordIsRefused() throws Exception {
        try (HttpConnectProxy proxy = new HttpConnectProxy("fw", "fw-pwd")) {
            for (String[] type : new String[][] { { "TUNNEL", "407" }, { "SOCKS5", "refused the logon" } }) {
                ConfiguredDataSource ds = source();
                ds.setProperty("FirewallType", type[0]);
                ds.setProperty("FirewallServer", "127.0.0.1");
                ds.setProperty("FirewallPort", String.valueOf(proxy.getPort()));
                ds.setProperty("FirewallUser", "fw");
                ds.setProperty("FirewallPassword", "fw-pwd");
                openAndQuery(ds);
                ds.setProperty("FirewallPassword", "wrong");
                Exception e = assertThrows(Exception.class, () -> openAndQuery(ds));
                assertTrue(e.getMessage().contains(type[1]), e.getMessage());
            }
        }
    }

    @Test
    void opensThroughSocks4AndSocks5Proxies() throws Exception {
        SshClient client = SshClient.setUpDefaultClient();
        client.setServerKeyVerifier(AcceptAllServerKeyVerifier.INSTANCE);
        client.start();
        try {
            ClientSession session = client.connect("tunnel", "127.0.0.1", sshd.getPort()).verify(5000).getSession();
            session.addPasswordIdentity("ssh-pwd");
            session.auth().verify(5000);
            SshdSocketAddress socks = session.startDynamicPortForwarding(new SshdSocketAddress("127.0.0.1", 0));
            for (String type : new String[] { "SOCKS4", "SOCKS5" }) {
                ConfiguredDataSource ds = source();
                ds.setProperty("FirewallType", type);
                ds.setProperty("FirewallServer", "127.0.0.1");
                ds.setProperty("FirewallPort", String.valueOf(socks.getPort()));
                ds.setProperty("FirewallUser", "fw");
                openAndQuery(ds);
            }
        } finally {
            client.stop();
        }
    }
}
