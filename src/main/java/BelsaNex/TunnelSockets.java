package BelsaNex;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.security.KeyPair;
import java.util.Base64;
import org.apache.sshd.client.SshClient;
import org.apache.sshd.client.keyverifier.DefaultKnownHostsServerKeyVerifier;
import org.apache.sshd.client.keyverifier.RejectAllServerKeyVerifier;
import org.apache.sshd.client.session.ClientSession;
import org.apache.sshd.common.config.keys.FilePasswordProvider;
import org.apache.sshd.common.config.keys.KeyUtils;
import org.apache.sshd.common.keyprovider.FileKeyPairProvider;
import org.apache.sshd.common.util.net.SshdSocketAddress;

/**
 * Opens the session's socket through an SSH tunnel (UseSSH, SSH*) or through the proxy of FirewallType
 * (SOCKS4 or SOCKS5 CONNECT, TUNNEL with an HTTP CONNECT), or directly.
 */
final class TunnelSockets {
    private TunnelSockets() {
    }

    static Socket open(String host, int port, ConnectionProperties config) throws Exception {
        if (config.useSsh) {
            return openSsh(host, port, config);
        }
        String type = Utils.coalesce(config.firewallType, "").toUpperCase();
        Socket s = new Socket();
        if (type.equals("TUNNEL")) {
            s.connect(new InetSocketAddress(config.firewallServer, firewallPort(config, 80)), config.timeoutMillis);
            connectTunnel(s, host + ":" + port, config);
        } else if (type.equals("SOCKS4") || type.equals("SOCKS5")) {
            s.connect(new InetSocketAddress(config.firewallServer, firewallPort(config, 1080)), config.timeoutMillis);
            if (type.equals("SOCKS4")) {
                connectSocks4(s, host, port, config);
            } else {
                connectSocks5(s, host, port, config);
            }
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

    /** SOCKS4 CONNECT to the target's IPv4 address, FirewallUser as the user id; any answer but 90 fails. */
    private static void connectSocks4(Socket s, String host, int port, ConnectionProperties config) throws Exception {
        InetAddress address = InetAddress.getByName(host);
        if (!(address instanceof Inet4Address)) {
            s.close();
            throw HanaErrors.create(0, "SOCKS4 needs an IPv4 address for {0}.", new Object[] { host });
        }
        ByteArrayOutputStream request = new ByteArrayOutputStream();
        request.write(new byte[] { 4, 1, (byte) (port >> 8), (byte) port });
        request.write(address.getAddress());
        request.write(Utils.coalesce(config.firewallUser, "").getBytes(StandardCharsets.UTF_8));
        request.write(0);
        byte[] reply = socksExchange(s, request.toByteArray(), 8);
        if (reply[1] != 90) {
            socksRefused(s, "connect", reply[1] & 0xFF);
        }
    }

    /**
     * SOCKS5: offers no authentication, and username/password (RFC 1929) when FirewallUser is set, then a CONNECT by
     * host name; a refused method, logon or connect fails.
     */
    private static void connectSocks5(Socket s, String host, int port, ConnectionProperties config) throws Exception {
        boolean logon = !Utils.isEmpty(config.firewallUser);
        byte[] reply = socksExchange(s, logon ? new byte[] { 5, 2, 0, 2 } : new byte[] { 5, 1, 0 }, 2);
        if (reply[1] == 2 && logon) {
            ByteArrayOutputStream request = new ByteArrayOutputStream();
            request.write(1);
            for (String field : new String[] { config.firewallUser, Utils.coalesce(config.firewallPassword, "") }) {
                byte[] b = field.getBytes(StandardCharsets.UTF_8);
                request.write(b.length);
                request.write(b);
            }
            reply = socksExchange(s, request.toByteArray(), 2);
            if (reply[1] != 0) {
                socksRefused(s, "logon", reply[1] & 0xFF);
            }
        } else if (reply[1] != 0) {
            socksRefused(s, "greeting", reply[1] & 0xFF);
        }
        byte[] name = host.getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream request = new ByteArrayOutputStream();
        request.write(new byte[] { 5, 1, 0, 3, (byte) name.length });
        request.write(name);
        request.write(new byte[] { (byte) (port >> 8), (byte) port });
        reply = socksExchange(s, request.toByteArray(), 5);
        if (reply[1] != 0) {
            socksRefused(s, "connect", reply[1] & 0xFF);
        }
        // the rest of the bound address: IPv4, IPv6 or a name of reply[4] bytes, then the port
        int rest = reply[3] == 1 ? 5 : reply[3] == 4 ? 17 : (reply[4] & 0xFF) + 2;
        new DataInputStream(s.getInputStream()).readFully(new byte[rest]);
    }

    /** Writes a SOCKS request and reads the first length bytes of the answer. */
    private static byte[] socksExchange(Socket s, byte[] request, int length) throws Exception {
        OutputStream out = s.getOutputStream();
        out.write(request);
        out.flush();
        byte[] reply = new byte[length];
        try {
            new DataInputStream(s.getInputStream()).readFully(reply);
        } catch (java.io.EOFException e) {
            socksRefused(s, "request", -1);
        }
        return reply;
    }

    private static void socksRefused(Socket s, String step, int code) throws Exception {
        s.close();
        throw HanaErrors.create(0, "The SOCKS firewall refused the {0}: {1}", new Object[] { step, code < 0 ? "no answer" : String.valueOf(code) });
    }

    /**
     * Logs on to SSHServer (password, or the SSHClientCert key file) and forwards a local port to host:port. The server's
     * key must have the SSHServerFingerprint, or without one be listed for the server in ~/.ssh/known_hosts.
     */
    private static Socket openSsh(String host, int port, ConnectionProperties config) throws Exception {
        final SshClient client = SshClient.setUpDefaultClient();
        final String fingerprint = config.sshServerFingerPrint;
        client.setServerKeyVerifier(Utils.isEmpty(fingerprint)
                ? new DefaultKnownHostsServerKeyVerifier(RejectAllServerKeyVerifier.INSTANCE)
                : (session, address, key) -> fingerprint.equalsIgnoreCase(KeyUtils.getFingerPrint(key)));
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
