package BelsaNex;

import java.io.DataInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Stands in for an HTTP proxy with CONNECT tunnels (FirewallType=TUNNEL) on 127.0.0.1: checks Basic
 * Proxy-Authorization against one user, answers 200 or 407, then relays bytes both ways. On the same port it is a
 * SOCKS5 proxy that takes only username/password logon (RFC 1929) of that user and a CONNECT by host name.
 */
public class HttpConnectProxy implements AutoCloseable {
    private final ServerSocket listener;
    private final String credentials;

    public HttpConnectProxy(String user, String password) throws Exception {
        credentials = Base64.getEncoder().encodeToString((user + ":" + password).getBytes(StandardCharsets.UTF_8));
        listener = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        Thread t = new Thread(() -> {
            while (true) {
                try {
                    Socket client = listener.accept();
                    new Thread(() -> serve(client)).start();
                } catch (Exception e) {
                    return;
                }
            }
        });
        t.setDaemon(true);
        t.start();
    }

    public int getPort() {
        return listener.getLocalPort();
    }

    private void serve(Socket client) {
        try (Socket c = client) {
            InputStream in = c.getInputStream();
            DataInputStream data = new DataInputStream(in);
            OutputStream out = c.getOutputStream();
            int first = in.read();
            String[] target;
            byte[] established;
            if (first == 5) {
                byte[] methods = new byte[in.read()];
                data.readFully(methods);
                if (new String(methods, StandardCharsets.ISO_8859_1).indexOf(2) < 0) {
                    out.write(new byte[] { 5, (byte) 0xFF });
                    return;
                }
                out.write(new byte[] { 5, 2 });
                in.read();
                String user = readSocksText(data), password = readSocksText(data);
                boolean good = Base64.getEncoder().encodeToString((user + ":" + password).getBytes(StandardCharsets.UTF_8)).equals(credentials);
                out.write(new byte[] { 1, (byte) (good ? 0 : 1) });
                if (!good) {
                    return;
                }
                data.readFully(new byte[4]);
                target = new String[] { readSocksText(data), String.valueOf(data.readUnsignedShort()) };
                established = new byte[] { 5, 0, 0, 1, 0, 0, 0, 0, 0, 0 };
            } else {
                StringBuilder head = new StringBuilder().append((char) first);
                while (!head.toString().endsWith("\r\n\r\n")) {
                    int b = in.read();
                    if (b < 0) {
                        return;
                    }
                    head.append((char) b);
                }
                target = head.toString().split(" ")[1].split(":");
                if (!head.toString().contains("Proxy-Authorization: Basic " + credentials + "\r\n")) {
                    out.write("HTTP/1.1 407 Proxy Authentication Required\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                    return;
                }
                established = "HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
            }
            try (Socket server = new Socket(target[0], Integer.parseInt(target[1]))) {
                out.write(established);
                Thread up = new Thread(() -> relay(in, server));
                up.setDaemon(true);
                up.start();
                server.getInputStream().transferTo(out);
            }
        } catch (Exception e) {
            // a side went away
        }
    }

    /** A length byte, then that many bytes of text. */
    private static String readSocksText(DataInputStream in) throws Exception {
        byte[] b = new byte[in.readUnsignedByte()];
        in.readFully(b);
        return new String(b, StandardCharsets.UTF_8);
    }

    private static void relay(InputStream in, Socket server) {
        try {
            in.transferTo(server.getOutputStream());
            server.shutdownOutput();
        } catch (Exception e) {
            // a side went away
        }
    }

    @Override
    public void close() throws Exception {
        listener.close();
    }
}
