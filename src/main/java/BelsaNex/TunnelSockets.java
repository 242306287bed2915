package BelsaNex;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.security.KeyPair;
import java.util.Base64;
import org.apache.sshd.client.SshClient;
import org.apache.sshd.client.session.ClientSession;
import org.apache.sshd.common.config.keys.FilePasswordProvider;
import org.apache.sshd.common.config.keys.KeyUtils;
import org.apache.sshd.common.keyprovider.FileKeyPairProvider;
import org.apache.sshd.common.util.net.SshdSocketAddress;

/**
 * Opens the session's socket through an SSH tunnel (UseSSH, SSH*) or through the proxy of FirewallType
 * (SOCKS4/SOCKS5 with java.net.Proxy, TUNNEL with an HTTP CONNECT), or directly.
 */
final class TunnelSockets {
    private TunnelSockets() {
    }

    static Socket open(String host, int port, ConnectionProperties config) throws Exception {
        if (config.useSsh) {
            return openSsh(host, port, config);
        }
        String type = Utils.coalesce(config.firewallType, "").toUpperCase();
        if (type.startsWith("SOCKS")) {
            Socket s = new Socket(new Proxy(Proxy.Type.SOCKS, new InetSocketAddress(config.firewallServer, firewallPort(config, 1080))));
            s.connect(InetSocketAddress.createUnresolved(host, port), config.timeoutMillis);
            return s;
        }
        Socket s = new Socket();
        if (type.equals("TUNNEL")) {
            s.connect(new InetSocketAddress(config.firewallServer, firewallPort(config, 80)), config.timeoutMillis);
            connectTunnel(s, host + ":" + port, config);
        } else {
            s.connect(new InetSocketAddress(host, port), config.timeoutMillis);
        }
        return s;
    }

    private static int firewallPort(ConnectionProperties config, int def) {
        return config.firewallPort > 0 ? config.firewallPort : def;
    }

    /** HTTP CONNECT through the proxy; anything but a 2xx answer fails. */
    private static void connectTunnel(Socket s, String target, ConnectionProperties config) throws Exception {
        StringBuilder request = new StringBuilder("CONNECT " + target + " HTTP/1.1\r\nHost: " + target + "\r\n");
        if (!Utils.isEmpty(config.firewallUser)) {
            String credentials = config.firewallUser + ":" + Utils.coalesce(config.firewallPassword, "");
            request.append("Proxy-Authorization: Basic ").append(Base64.getEncoder().encodeToString(credentials.getBytes(StandardCharsets.UTF_8))).append("\r\n");
        }
        OutputStream out = s.getOutputStream();
        out.write(request.append("\r\n").toString().getBytes(StandardCharsets.ISO_8859_1));
        out.flush();
        InputStream in = s.getInputStream();
        StringBuilder head = new StringBuilder();
        while (!head.toString().endsWith("\r\n\r\n")) {
            int b = in.read();
            if (b < 0) {
                break;
            }
            head.append((char) b);
        }
        String status = head.toString().split("\r\n")[0];
        if (!status.matches("HTTP/\\d\\.\\d 2\\d\\d.*")) {
            s.close();
            throw HanaErrors.create(0, "The firewall refused the tunnel: {0}", new Object[] { status });
        }
    }

    /** Logs on to SSHServer (password, or the SSHClientCert key file) and forwards a local port to host:port. */
    private static Socket openSsh(String host, int port, ConnectionProperties config) throws Exception {
        final SshClient client = SshClient.setUpDefaultClient();
        final String fingerprint = config.sshServerFingerPrint;
        client.setServerKeyVerifier((session, address, key) -> Utils.isEmpty(fingerprint)
                || fingerprint.equalsIgnoreCase(KeyUtils.getFingerPrint(key)));
        client.start();
        try {
            ClientSession session = client.connect(config.sshUser, config.sshServer, config.sshPort)
                    .verify(config.timeoutMillis).getSession();
            if (!Utils.isEmpty(config.sshClientCert)) {
                FileKeyPairProvider keys = new FileKeyPairProvider(Paths.get(config.sshClientCert));
                keys.setPasswordFinder(FilePasswordProvider.of(config.sshClientCertPassword));
                for (KeyPair pair : keys.loadKeys(session)) {
                    session.addPublicKeyIdentity(pair);
                }
            }
            if (config.sshPassword != null) {
                session.addPasswordIdentity(config.sshPassword);
            }
            session.auth().verify(config.timeoutMillis);
            SshdSocketAddress local = session.startLocalPortForwarding(new SshdSocketAddress("127.0.0.1", 0), new SshdSocketAddress(host, port));
            Socket s = new Socket() {
                @Override
                public synchronized void close() throws java.io.IOException {
                    super.close();
                    client.stop();
                }
            };
            s.connect(new InetSocketAddress(local.getHostName(), local.getPort()), config.timeoutMillis);
            return s;
        } catch (Exception e) {
            client.stop();
            throw HanaErrors.create(0, "SSH tunnel to {0}:{1} failed: {2}", new Object[] { config.sshServer, String.valueOf(config.sshPort), StringUtil.messageOf(e) });
        }
    }
}
