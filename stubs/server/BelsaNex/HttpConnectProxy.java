package BelsaNex;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Stands in for an HTTP proxy with CONNECT tunnels (FirewallType=TUNNEL) on 127.0.0.1: checks Basic
 * Proxy-Authorization against one user, answers 200 or 407, then relays bytes both ways.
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
            StringBuilder head = new StringBuilder();
            while (!head.toString().endsWith("\r\n\r\n")) {
                int b = in.read();
                if (b < 0) {
                    return;
                }
                head.append((char) b);
            }
            OutputStream out = c.getOutputStream();
            String[] target = head.toString().split(" ")[1].split(":");
            if (!head.toString().contains("Proxy-Authorization: Basic " + credentials + "\r\n")) {
                out.write("HTTP/1.1 407 Proxy Authentication Required\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                return;
            }
            try (Socket server = new Socket(target[0], Integer.parseInt(target[1]))) {
                out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                Thread up = new Thread(() -> relay(in, server));
                up.setDaemon(true);
                up.start();
                server.getInputStream().transferTo(out);
            }
        } catch (Exception e) {
            // a side went away
        }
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
