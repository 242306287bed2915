package BelsaNex;

import java.io.DataInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Collection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * A HANA session: the socket (TLS when UseSSL), the initial handshake, and one request/reply at a time.
 */
class Session {
    private static final byte[] HANDSHAKE = { -1, -1, -1, -1, 4, 20, 0, 4, 1, 0, 0, 1, 1, 1 };

    private final String host;
    private final int port;
    private final ConnectionProperties config;
    private Socket socket;
    private OutputStream out;
    private DataInputStream in;
    private long sessionId;
    private int packetCount;
    private EventLogger logger;
    private boolean sentClientInfo;
    private final Transport channel = new Transport() {
        @Override
        public MessageBuffer send(byte[] data, int offset, int length) throws Exception {
            return exchange(data, offset, length);
        }
    };

    Session(String host, int port, ConnectionProperties config) {
        this.host = host;
        this.port = port;
        this.config = config;
    }

    public void setLogger(EventLogger logger) {
        this.logger = logger;
    }

    /** The session reads nothing of the data source, the statement context, an attached buffer or the auth token. */
    public void setDataSource(ConnectionConfig dataSource) {
    }

    /** Opens the socket and exchanges the initial handshake. */
    public void connect() throws Exception {
        if (StringUtil.isEmpty(host)) {
            throw HanaErrors.create(327683, "The Server property is required.", new Object[0]);
        }
        Socket s = openSocket();
        try {
            s.setSoTimeout(config.timeoutMillis);
            if (config.useSsl) {
                s = startTls(s);
            }
            out = s.getOutputStream();
            in = new DataInputStream(s.getInputStream());
            out.write(HANDSHAKE);
            out.flush();
            in.readFully(new byte[8]);
        } catch (Exception e) {
            s.close();
            throw e;
        }
        socket = s;
        sessionId = 0;
        packetCount = 0;
        log(2, "Connected to {0}:{1}", host, port);
    }

    protected Socket openSocket() throws Exception {
        return TunnelSockets.open(host, port, config);
    }

    private Socket startTls(Socket plain) throws Exception {
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(null, trustManagers(config.sslServerCert), null);
        SSLSocket ssl = (SSLSocket) context.getSocketFactory().createSocket(plain, host, port, true);
        if (StringUtil.isEmpty(config.sslServerCert) || !config.sslServerCert.trim().equals("*")) {
            SSLParameters parameters = ssl.getSSLParameters();
            parameters.setEndpointIdentificationAlgorithm("HTTPS");
            ssl.setSSLParameters(parameters);
        }
        ssl.startHandshake();
        return ssl;
    }

    /**
     * SSLServerCert: "*" accepts any certificate; a PEM text or a certificate file is trusted alone; empty uses the JDK trust store.
     * Unless "*", the certificate must also name the server's host (startTls).
     */
    static TrustManager[] trustManagers(String serverCert) throws Exception {
        if (StringUtil.isEmpty(serverCert)) {
            return null;
        }
        if (serverCert.trim().equals("*")) {
            return new TrustManager[] { new X509TrustManager() {
                public void checkClientTrusted(X509Certificate[] chain, String authType) {
                }

                public void checkServerTrusted(X509Certificate[] chain, String authType) {
                }

                public X509Certificate[] getAcceptedIssuers() {
                    return new X509Certificate[0];
                }
            } };
        }
        InputStream certs = serverCert.contains("-----BEGIN")
                ? new java.io.ByteArrayInputStream(serverCert.getBytes(java.nio.charset.StandardCharsets.US_ASCII))
                : new java.io.FileInputStream(serverCert);
        KeyStore store = KeyStore.getInstance(KeyStore.getDefaultType());
        store.load(null, null);
        try (InputStream is = certs) {
            Collection<? extends Certificate> list = CertificateFactory.getInstance("X.509").generateCertificates(is);
            int i = 0;
            for (Certificate c : list) {
                store.setCertificateEntry("cert" + i++, c);
            }
        }
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(store);
        return tmf.getTrustManagers();
    }

    private synchronized MessageBuffer exchange(byte[] data, int offset, int length) throws Exception {
        if (!isOpen()) {
            throw HanaErrors.create(65538, "The connection is not open.", new Object[0]);
        }
        if (length > config.maxPacketSize && config.maxPacketSize > 0) {
            throw HanaErrors.create(65541, "The request of {0} bytes exceeds MaxPacketSize ({1}) bytes", new Object[] { length, config.maxPacketSize });
        }
        try {
            out.write(data, offset, length);
            out.flush();
            byte[] header = new byte[32];
            in.readFully(header);
            MessageHeader h = MessageHeader.parse(header, 0, 32);
            byte[] body = new byte[h.size];
            in.readFully(body);
            if (h.sessionId != 0) {
                sessionId = h.sessionId;
            }
            ByteStream reply = new ByteStream(h.size + 32, new ByteSource());
            reply.write(header, 0, 32);
            if (h.size > 0) {
                reply.write(body, 0, h.size);
            }
            return reply;
        } catch (java.io.IOException e) {
            closeSocket();
            throw HanaErrors.create(0, "Connection to {0}:{1} failed: {2}", new Object[] { host, String.valueOf(port), StringUtil.messageOf(e) });
        }
    }

    /** The parts of a request's one segment. */
    interface RequestParts {
        void addTo(PacketWriter2 segment) throws Exception;
    }

    /** Writes a request of one segment of the message type with the given parts, sends it and returns the reply. */
    MessageBuffer request(int messageType, RequestParts parts) throws Exception {
        try (TempLob lob = newTempLob()) {
            LobWriter writer = LobWriter.create(this, lob);
            PacketWriter2 segment = writer.addChunk(messageType);
            parts.addTo(segment);
            segment.finish();
            writer.finish();
            return channel.send(lob.getData(), 0, lob.getLength());
        }
    }

    /** Sends DISCONNECT (77) and closes the socket. */
    public void disconnect() {
        if (!isOpen()) {
            return;
        }
        try {
            request(77, segment -> {
            }).close();
        } catch (Exception e) {
            log(3, "Disconnect failed: {0}", StringUtil.messageOf(e));
        }
        closeSocket();
    }

    private void closeSocket() {
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (java.io.IOException e) {
            // already closed
        }
        socket = null;
    }

    public boolean isOpen() {
        return socket != null && !socket.isClosed();
    }

    public void setDatabase(String database) {
        config.database = database;
    }

    public TempLob newTempLob() {
        return new TempLob(config.maxPacketSize > 0 ? config.maxPacketSize : 130000);
    }

    public Transport getChannel() {
        return channel;
    }

    public ConnectionProperties getConfig() {
        return config;
    }

    public void setSessionContext(byte[] context) {
    }

    public void attach(TempLob lob) {
    }

    public void setAuthToken(byte[] token) {
    }

    long getSessionId() {
        return sessionId;
    }

    int nextPacketCount() {
        return packetCount++;
    }

    /** True once per session: the first command carries the client info (SessionVariables). */
    boolean takeClientInfo() {
        boolean first = !sentClientInfo;
        sentClientInfo = true;
        return first;
    }

    void log(int level, String format, Object... args) {
        if (logger != null) {
            logger.log(level, "HANA", format, args);
        }
    }
}
