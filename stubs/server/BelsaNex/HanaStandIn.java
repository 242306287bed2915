// Stand-in for an SAP HANA SQL server (test scope only, never in the library). It listens on 127.0.0.1 and speaks
// the HANA wire protocol as BelsaNex writes and reads it: the 14/8-byte handshake, 32-byte message, 24-byte segment
// and 16-byte part headers (little-endian), SCRAMSHA256 and SCRAMPBKDF2SHA256 logon for one user and password,
// EXECUTEDIRECT, PREPARE/EXECUTE, FETCHNEXT, CLOSERESULTSET, DROPSTATEMENTID and DISCONNECT. The SQL runs on an
// in-memory H2 database; values go back with HANA type codes; errors come back as ERROR parts with H2's message.
// Started with a PKCS12 key store it serves TLS. Run: java ... BelsaNex.HanaStandIn [port] [user] [password] [keystore] [storepass]
// [kdc=user:password] [okta=port:user:password] (the Kerberos KDC and the Okta stand-in in the same process, see main).
package BelsaNex;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ParameterMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;
import javax.crypto.Mac;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class HanaStandIn implements Closeable {
	static final String URL = "jdbc:h2:mem:HXE";
	private static final long TICKS_TO_EPOCH = 621355968000000000L;
	private static final int ROUNDS = 15000;

	private final ServerSocket listener;
	private final String user;
	private final String password;
	private final Connection admin;
	private final AtomicLong ids = new AtomicLong(1000);
	private volatile boolean closed;
	/** SessionVariables received as client info (part 57), name to value, last connection wins. */
	public final Map<String, String> clientInfo = new java.util.concurrent.ConcurrentHashMap<>();
	/** FETCHNEXT requests served. */
	public final java.util.concurrent.atomic.AtomicInteger fetches = new java.util.concurrent.atomic.AtomicInteger();
	/** DROPSTATEMENTID requests served. */
	public final java.util.concurrent.atomic.AtomicInteger drops = new java.util.concurrent.atomic.AtomicInteger();
	/** Set by a test: the server does not know the password; it takes any client proof and cannot prove itself. */
	public volatile boolean impostor;

	/** Starts on 127.0.0.1:port (0 = a free port); TLS when keyStore (PKCS12) is given. */
	public HanaStandIn(int port, String user, String password, String keyStore, String storePass) throws Exception {
		this.user = user;
		this.password = password;
		this.admin = DriverManager.getConnection(URL, "sa", "");
		HanaSystemViews.install(admin);
		try (Statement st = admin.createStatement()) {
			st.execute("CREATE TABLE IF NOT EXISTS SYS.DUMMY (DUMMY VARCHAR(1))");
			st.execute("MERGE INTO SYS.DUMMY KEY (DUMMY) VALUES ('X')");
		}
		InetAddress local = InetAddress.getByName("127.0.0.1");
		if (keyStore == null) {
			listener = new ServerSocket(port, 50, local);
		} else {
			KeyStore ks = KeyStore.getInstance("PKCS12");
			try (java.io.FileInputStream in = new java.io.FileInputStream(keyStore)) {
				ks.load(in, storePass.toCharArray());
			}
			KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			kmf.init(ks, storePass.toCharArray());
			SSLContext ctx = SSLContext.getInstance("TLS");
			ctx.init(kmf.getKeyManagers(), null, null);
			listener = ctx.getServerSocketFactory().createServerSocket(port, 50, local);
		}
		Thread t = new Thread(this::acceptLoop, "hana-stand-in");
		t.setDaemon(true);
		t.start();
	}

	public int getPort() {
		return listener.getLocalPort();
	}

	/**
	 * Usage: HanaStandIn [port] [user] [password] [keystore storepass] [kdc=user:password] [okta=port:user:password];
	 * kdc= starts the Kerberos KDC and okta= the Okta stand-in in this process, wired to the GSS and SAML logons.
	 */
	public static void main(String[] options) throws Exception {
		List<String> args = new ArrayList<>();
		String[] kdcUser = null, oktaUser = null;
		for (String option : options) {
			if (option.startsWith("kdc=")) {
				kdcUser = option.substring(4).split(":", 2);
			} else if (option.startsWith("okta=")) {
				oktaUser = option.substring(5).split(":", 3);
			} else {
				args.add(option);
			}
		}
		int port = args.size() > 0 ? Integer.parseInt(args.get(0)) : 39013;
		HanaStandIn server = new HanaStandIn(port, args.size() > 1 ? args.get(1) : "SYSTEM", args.size() > 2 ? args.get(2) : "Manager1",
				args.size() > 3 ? args.get(3) : null, args.size() > 4 ? args.get(4) : null);
		if (kdcUser != null) {
			KerberosTestKdc kdc = new KerberosTestKdc(kdcUser[0], kdcUser[1]);
			HanaStandInLogons.gssAcceptors = kdc::acceptor;
			System.out.println("Kerberos: AuthScheme=Kerberos;User=" + kdcUser[0] + ";Password=" + kdcUser[1] + ";KerberosKDC=127.0.0.1:"
					+ kdc.port + ";KerberosRealm=" + KerberosTestKdc.REALM + ";KerberosSPN=hdb/127.0.0.1");
		}
		if (oktaUser != null) {
			OktaStandIn okta = new OktaStandIn(Integer.parseInt(oktaUser[0]));
			okta.addUser(oktaUser[1], oktaUser[2]);
			HanaStandInLogons.samlUsers = okta::userOf;
			System.out.println("Okta: AuthScheme=OKTA;User=" + oktaUser[1] + ";Password=" + oktaUser[2] + ";SSOProperties=Domain=" + okta.getDomain());
		}
		System.out.println("HANA stand-in listening on 127.0.0.1:" + server.getPort());
		Thread.currentThread().join();
	}

	@Override
	public void close() throws IOException {
		closed = true;
		listener.close();
		try {
			admin.close();
		} catch (SQLException e) {
			throw new IOException(e);
		}
	}

	private void acceptLoop() {
		while (!closed) {
			try {
				Socket s = listener.accept();
				Thread t = new Thread(() -> serve(s), "hana-stand-in-session");
				t.setDaemon(true);
				t.start();
			} catch (IOException e) {
				return;
			}
		}
	}

	/** One HANA session: its H2 connection, logon state, prepared statements and open result sets. */
	private final class Conn {
		final Connection db;
		long sessionId;
		String method;
		final Object[] logonState = new Object[1];
		byte[] salt, serverChallenge, clientChallenge;
		final Map<Long, PreparedStatement> statements = new HashMap<>();
		final Map<Long, ResultSet> results = new HashMap<>();

		Conn() throws SQLException {
			db = DriverManager.getConnection(URL, "sa", "");
			try (Statement st = db.createStatement()) {
				st.execute("SET SCHEMA_SEARCH_PATH PUBLIC, SYS");
			}
		}
	}

	private void serve(Socket s) {
		try (Socket socket = s) {
			DataInputStream in = new DataInputStream(socket.getInputStream());
			OutputStream out = socket.getOutputStream();
			in.readFully(new byte[14]);
			out.write(new byte[] { 4, 20, 0, 4, 1, 0, 0, 0 });
			out.flush();
			Conn conn = new Conn();
			try {
				while (true) {
					byte[] header = new byte[32];
					in.readFully(header);
					ByteBuffer h = ByteBuffer.wrap(header).order(ByteOrder.LITTLE_ENDIAN);
					byte[] body = new byte[h.getInt(12)];
					in.readFully(body);
					ByteBuffer b = ByteBuffer.wrap(body).order(ByteOrder.LITTLE_ENDIAN);
					b.position(13);
					int type = b.get() & 0xFF;
					int partCount = b.getShort(8);
					b.position(24);
					List<Part> parts = new ArrayList<>();
					for (int i = 0; i < partCount; i++) {
						parts.add(Part.read(b));
					}
					Reply reply = new Reply();
					try {
						handle(conn, type, parts, reply);
					} catch (SQLException e) {
						reply = new Reply();
						reply.error(e.getErrorCode(), e.getSQLState(), e.getMessage());
					}
					out.write(reply.toMessage(conn.sessionId, h.getInt(8)));
					out.flush();
					if (type == 77) {
						return;
					}
				}
			} finally {
				conn.db.close();
			}
		} catch (Exception e) {
			// the client went away
		}
	}

	private static final class Part {
		int kind, attributes, argCount;
		ByteBuffer data;

		static Part read(ByteBuffer b) {
			Part p = new Part();
			p.kind = b.get() & 0xFF;
			p.attributes = b.get() & 0xFF;
			p.argCount = b.getShort() & 0xFFFF;
			b.getInt();
			int length = b.getInt();
			b.getInt();
			byte[] d = new byte[length];
			b.get(d);
			b.position(b.position() + (8 - length % 8) % 8);
			p.data = ByteBuffer.wrap(d).order(ByteOrder.LITTLE_ENDIAN);
			return p;
		}

		String text() {
			return new String(data.array(), StandardCharsets.UTF_8);
		}
	}

	private static Part find(List<Part> parts, int kind) {
		for (Part p : parts) {
			if (p.kind == kind) {
				return p;
			}
		}
		return null;
	}

	/** The reply segment being built. */
	private static final class Reply {
		final ByteArrayOutputStream parts = new ByteArrayOutputStream();
		int count;
		int kind = 2;

		void add(int partKind, int attributes, int argCount, byte[] data) {
			ByteBuffer h = ByteBuffer.allocate(16).order(ByteOrder.LITTLE_ENDIAN);
			h.put((byte) partKind).put((byte) attributes).putShort((short) argCount).putInt(0).putInt(data.length).putInt(data.length);
			parts.writeBytes(h.array());
			parts.writeBytes(data);
			parts.writeBytes(new byte[(8 - data.length % 8) % 8]);
			count++;
		}

		void error(int code, String sqlState, String message) {
			byte[] text = String.valueOf(message).getBytes(StandardCharsets.UTF_8);
			byte[] state = (sqlState == null ? "HY000" : sqlState + "     ").substring(0, 5).getBytes(StandardCharsets.US_ASCII);
			ByteBuffer b = ByteBuffer.allocate(18 + text.length).order(ByteOrder.LITTLE_ENDIAN);
			b.putInt(code).putInt(0).putInt(text.length).put((byte) 1).put(state).put(text);
			add(6, 0, 1, b.array());
			kind = 5;
		}

		byte[] toMessage(long sessionId, int packetCount) {
			byte[] p = parts.toByteArray();
			ByteBuffer m = ByteBuffer.allocate(32 + 24 + p.length).order(ByteOrder.LITTLE_ENDIAN);
			m.putLong(sessionId).putInt(packetCount).putInt(24 + p.length).putInt(24 + p.length).putShort((short) 1);
			m.position(32);
			m.putInt(24 + p.length).putInt(0).putShort((short) count).putShort((short) 1).put((byte) kind).put((byte) 0).putShort((short) 0);
			m.putLong(0);
			m.put(p);
			return m.array();
		}
	}

	private void handle(Conn c, int type, List<Part> parts, Reply reply) throws Exception {
		if (type == 65 || type == 66) {
			logon(c, type, find(parts, 33), reply);
			return;
		}
		if (type == 77) {
			return;
		}
		if (c.sessionId == 0) {
			throw new SQLException("The session is not authenticated.", "28000", 10);
		}
		Part fetch = find(parts, 45);
		int fetchSize = fetch == null ? 32 : Math.max(1, fetch.data.getInt(0));
		switch (type) {
			case 2: {
				Part info = find(parts, 57);
				if (info != null) {
					readClientInfo(info);
				}
				Statement st = c.db.createStatement();
				if (st.execute(find(parts, 3).text())) {
					sendResult(c, st.getResultSet(), fetchSize, reply);
				} else {
					reply.add(12, 0, 1, le(4).putInt(st.getUpdateCount()).array());
					st.close();
				}
				return;
			}
			case 3: {
				PreparedStatement ps = c.db.prepareStatement(find(parts, 3).text());
				long id = ids.incrementAndGet();
				c.statements.put(id, ps);
				reply.add(10, 0, 1, le(8).putLong(id).array());
				ParameterMetaData pm = ps.getParameterMetaData();
				ByteBuffer params = le(16 * pm.getParameterCount());
				for (int i = 1; i <= pm.getParameterCount(); i++) {
					int t;
					try {
						t = hanaType(pm.getParameterType(i));
					} catch (SQLException e) {
						t = 11;
					}
					params.put((byte) 1).put((byte) t).put((byte) 1).put((byte) 0).putInt(-1).putShort((short) 0).putShort((short) 0).putInt(0);
				}
				reply.add(47, 0, pm.getParameterCount(), params.array());
				ResultSetMetaData md = ps.getMetaData();
				if (md != null && md.getColumnCount() > 0) {
					addMetadata(md, reply);
				}
				return;
			}
			case 13: {
				PreparedStatement ps = c.statements.get(find(parts, 10).data.getLong(0));
				if (ps == null) {
					throw new SQLException("Invalid statement id.", "HY000", 213);
				}
				Part p = find(parts, 32);
				List<Object[]> rows = new ArrayList<>();
				int n = ps.getParameterMetaData().getParameterCount();
				for (int r = 0; p != null && r < p.argCount; r++) {
					Object[] row = new Object[n];
					for (int i = 0; i < n; i++) {
						row[i] = readParameter(p.data);
					}
					rows.add(row);
				}
				if (rows.size() > 1) {
					List<SQLException> errors = new ArrayList<>();
					int[] counts = HanaBatchExecution.run(ps, rows, errors);
					ByteBuffer b = le(4 * counts.length);
					for (int v : counts) {
						b.putInt(v);
					}
					reply.add(12, 0, counts.length, b.array());
					for (SQLException e : errors) {
						Reply one = new Reply();
						one.error(e.getErrorCode(), e.getSQLState(), e.getMessage());
						reply.parts.writeBytes(one.parts.toByteArray());
						reply.count++;
					}
					return;
				}
				for (int i = 0; i < n; i++) {
					ps.setObject(i + 1, rows.isEmpty() ? null : rows.get(0)[i]);
				}
				if (ps.execute()) {
					sendResult(c, ps.getResultSet(), fetchSize, reply);
				} else {
					reply.add(12, 0, 1, le(4).putInt(ps.getUpdateCount()).array());
				}
				return;
			}
			case 71: {
				fetches.incrementAndGet();
				long id = find(parts, 13).data.getLong(0);
				ResultSet rs = c.results.get(id);
				if (rs == null) {
					throw new SQLException("Invalid result set id.", "HY000", 214);
				}
				addRows(c, id, rs, fetchSize, reply);
				return;
			}
			case 69: {
				ResultSet rs = c.results.remove(find(parts, 13).data.getLong(0));
				if (rs != null) {
					rs.close();
				}
				return;
			}
			case 70: {
				drops.incrementAndGet();
				PreparedStatement ps = c.statements.remove(find(parts, 10).data.getLong(0));
				if (ps != null) {
					ps.close();
				}
				return;
			}
			default:
				throw new SQLException("Unsupported message type " + type + ".", "HY000", 7);
		}
	}

	private void readClientInfo(Part info) {
		ByteBuffer b = info.data;
		List<String> values = new ArrayList<>();
		while (b.hasRemaining()) {
			int len = b.get() & 0xFF;
			if (len == 246) {
				len = b.getShort() & 0xFFFF;
			}
			byte[] v = new byte[len];
			b.get(v);
			values.add(new String(v, StandardCharsets.UTF_8));
		}
		for (int i = 0; i + 1 < values.size(); i += 2) {
			clientInfo.put(values.get(i), values.get(i + 1));
		}
	}

	// ---- logon

	/** An AUTHENTICATION field list: int16 LE count, fields of a length (byte, or 0xFF + BE int16) and bytes. */
	static List<byte[]> fields(ByteBuffer b) {
		List<byte[]> list = new ArrayList<>();
		int n = (b.get() & 0xFF) | (b.get() & 0xFF) << 8;
		for (int i = 0; i < n; i++) {
			int len = b.get() & 0xFF;
			if (len == 0xFF) {
				len = ((b.get() & 0xFF) << 8) | (b.get() & 0xFF);
			}
			byte[] f = new byte[len];
			b.get(f);
			list.add(f);
		}
		return list;
	}

	static byte[] pack(byte[]... fields) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(fields.length);
		out.write(fields.length >> 8);
		for (byte[] f : fields) {
			if (f.length > 250) {
				out.write(0xFF);
				out.write(f.length >> 8);
			}
			out.write(f.length);
			out.writeBytes(f);
		}
		return out.toByteArray();
	}

	private void logon(Conn c, int type, Part auth, Reply reply) throws Exception {
		List<byte[]> f = fields(auth.data);
		if (HanaStandInLogons.handles(f)) {
			byte[] data = HanaStandInLogons.answer(c.logonState, type, f);
			if (type == 66) {
				c.sessionId = ids.incrementAndGet();
			}
			reply.add(33, 0, 1, data);
			return;
		}
		String name = new String(f.get(0), StandardCharsets.UTF_8);
		if (type == 65) {
			c.method = null;
			for (int i = 1; i + 1 < f.size(); i += 2) {
				String m = new String(f.get(i), StandardCharsets.UTF_8);
				if (m.equals("SCRAMPBKDF2SHA256") || m.equals("SCRAMSHA256") && c.method == null) {
					c.method = m;
					c.clientChallenge = f.get(i + 1);
				}
			}
			if (c.method == null) {
				throw new SQLException("authentication failed: no supported method", "28000", 10);
			}
			SecureRandom random = new SecureRandom();
			c.salt = new byte[16];
			c.serverChallenge = new byte[48];
			random.nextBytes(c.salt);
			random.nextBytes(c.serverChallenge);
			byte[] data = c.method.equals("SCRAMSHA256") ? pack(c.salt, c.serverChallenge)
					: pack(c.salt, c.serverChallenge, ByteBuffer.allocate(4).putInt(ROUNDS).array());
			reply.add(33, 0, 1, pack(c.method.getBytes(StandardCharsets.UTF_8), data));
			return;
		}
		String method = new String(f.get(1), StandardCharsets.UTF_8);
		List<byte[]> proof = fields(ByteBuffer.wrap(f.get(2)));
		if (!name.equals(user) || c.method == null || !method.equals(c.method) || proof.size() != 1
				|| !impostor && !MessageDigest.isEqual(proof.get(0), expectedProof(c))) {
			throw new SQLException("authentication failed", "28000", 10);
		}
		c.sessionId = ids.incrementAndGet();
		// SCRAMPBKDF2SHA256: HMAC(HMAC(salted password, salt), client challenge | salt | server challenge); SCRAMSHA256: none
		byte[] serverProof = new byte[0];
		if (method.equals("SCRAMPBKDF2SHA256")) {
			serverProof = impostor ? pack(new byte[32])
					: pack(hmac(hmac(salted(c), c.salt), ByteBuffer.allocate(c.clientChallenge.length + c.salt.length + c.serverChallenge.length)
							.put(c.clientChallenge).put(c.salt).put(c.serverChallenge).array()));
		}
		reply.add(33, 0, 1, pack(method.getBytes(StandardCharsets.UTF_8), serverProof));
	}

	private byte[] salted(Conn c) throws Exception {
		if (c.method.equals("SCRAMSHA256")) {
			return hmac(password.getBytes(StandardCharsets.UTF_8), c.salt);
		}
		PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), c.salt, ROUNDS, 256);
		return SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).getEncoded();
	}

	private byte[] expectedProof(Conn c) throws Exception {
		byte[] salted = salted(c);
		MessageDigest sha = MessageDigest.getInstance("SHA-256");
		byte[] key = sha.digest(salted);
		byte[] stored = sha.digest(key);
		ByteArrayOutputStream msg = new ByteArrayOutputStream();
		msg.writeBytes(c.salt);
		msg.writeBytes(c.serverChallenge);
		msg.writeBytes(c.clientChallenge);
		byte[] sig = hmac(stored, msg.toByteArray());
		for (int i = 0; i < sig.length; i++) {
			sig[i] ^= key[i];
		}
		return sig;
	}

	private static byte[] hmac(byte[] key, byte[] data) throws Exception {
		Mac mac = Mac.getInstance("HmacSHA256");
		mac.init(new SecretKeySpec(key, "HmacSHA256"));
		return mac.doFinal(data);
	}

	// ---- results

	private static ByteBuffer le(int size) {
		return ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
	}

	static int hanaType(int sqlType) {
		switch (sqlType) {
			case Types.TINYINT: return 1;
			case Types.SMALLINT: return 2;
			case Types.INTEGER: return 3;
			case Types.BIGINT: return 4;
			case Types.DECIMAL: case Types.NUMERIC: return 5;
			case Types.REAL: return 6;
			case Types.FLOAT: case Types.DOUBLE: return 7;
			case Types.BINARY: case Types.VARBINARY: case Types.LONGVARBINARY: case Types.BLOB: return 13;
			case Types.BOOLEAN: case Types.BIT: return 28;
			case Types.DATE: return 63;
			case Types.TIME: return 64;
			case Types.TIMESTAMP: case Types.TIMESTAMP_WITH_TIMEZONE: return 61;
			case Types.CLOB: case Types.NCLOB: return 30;
			default: return 11;
		}
	}

	private void addMetadata(ResultSetMetaData md, Reply reply) throws SQLException {
		int n = md.getColumnCount();
		ByteBuffer cols = le(24 * n);
		ByteArrayOutputStream names = new ByteArrayOutputStream();
		for (int i = 1; i <= n; i++) {
			int offset = names.size();
			byte[] name = md.getColumnLabel(i).getBytes(StandardCharsets.UTF_8);
			names.write(name.length);
			names.writeBytes(name);
			cols.put((byte) (md.isNullable(i) == ResultSetMetaData.columnNoNulls ? 1 : 2)).put((byte) hanaType(md.getColumnType(i)))
					.putShort((short) Math.max(0, md.getScale(i))).putShort((short) Math.min(Short.MAX_VALUE, md.getPrecision(i))).putShort((short) 0)
					.putInt(-1).putInt(-1).putInt(offset).putInt(offset);
		}
		ByteArrayOutputStream all = new ByteArrayOutputStream();
		all.writeBytes(cols.array());
		all.writeBytes(names.toByteArray());
		reply.add(48, 0, n, all.toByteArray());
	}

	private void sendResult(Conn c, ResultSet rs, int fetchSize, Reply reply) throws Exception {
		long id = ids.incrementAndGet();
		c.results.put(id, rs);
		addMetadata(rs.getMetaData(), reply);
		reply.add(13, 0, 1, le(8).putLong(id).array());
		addRows(c, id, rs, fetchSize, reply);
	}

	/** Adds up to fetchSize rows as the RESULTSET part (last part); the last block is marked last and closed. */
	private void addRows(Conn c, long id, ResultSet rs, int fetchSize, Reply reply) throws Exception {
		ResultSetMetaData md = rs.getMetaData();
		ByteArrayOutputStream rows = new ByteArrayOutputStream();
		int count = 0;
		boolean more = true;
		while (count < fetchSize && (more = rs.next())) {
			for (int i = 1; i <= md.getColumnCount(); i++) {
				writeValue(rows, hanaType(md.getColumnType(i)), rs, i);
			}
			count++;
		}
		if (more && count == fetchSize) {
			more = !rs.isAfterLast() && !rs.isLast();
		}
		int attributes = 0;
		if (!more) {
			attributes = 0x01 | 0x10;
			c.results.remove(id);
			rs.close();
		}
		reply.add(5, attributes, count, rows.toByteArray());
	}

	private static void writeValue(ByteArrayOutputStream out, int type, ResultSet rs, int i) throws Exception {
		ByteBuffer b;
		switch (type) {
			case 1: case 2: case 3: case 4: {
				long v = rs.getLong(i);
				if (rs.wasNull()) {
					out.write(0);
					return;
				}
				out.write(1);
				int size = type == 1 ? 1 : type == 2 ? 2 : type == 3 ? 4 : 8;
				out.write(le(8).putLong(v).array(), 0, size);
				return;
			}
			case 5: {
				BigDecimal v = rs.getBigDecimal(i);
				byte[] d = new byte[16];
				if (v == null) {
					d[15] = 0x70;
				} else {
					BigInteger unscaled = v.unscaledValue();
					byte[] be = unscaled.abs().toByteArray();
					for (int k = 0; k < be.length && k < 15; k++) {
						d[k] = be[be.length - 1 - k];
					}
					int biased = 6176 - v.scale();
					d[14] = (byte) ((d[14] & 1) | ((biased & 0x7F) << 1));
					d[15] = (byte) (((biased >> 7) & 0x7F) | (unscaled.signum() < 0 ? 0x80 : 0));
				}
				out.writeBytes(d);
				return;
			}
			case 6: {
				float v = rs.getFloat(i);
				out.writeBytes(le(4).putInt(rs.wasNull() ? -1 : Float.floatToIntBits(v)).array());
				return;
			}
			case 7: {
				double v = rs.getDouble(i);
				out.writeBytes(le(8).putLong(rs.wasNull() ? -1L : Double.doubleToLongBits(v)).array());
				return;
			}
			case 13: {
				byte[] v = rs.getBytes(i);
				writeBytes(out, v);
				return;
			}
			case 28: {
				boolean v = rs.getBoolean(i);
				out.write(rs.wasNull() ? 1 : v ? 2 : 0);
				return;
			}
			case 63: {
				LocalDate v = rs.getObject(i, LocalDate.class);
				out.writeBytes(le(4).putInt(v == null ? 3652062 : (int) (v.toEpochDay() - LocalDate.of(1, 1, 1).toEpochDay()) + 1).array());
				return;
			}
			case 64: {
				LocalTime v = rs.getObject(i, LocalTime.class);
				out.writeBytes(le(4).putInt(v == null ? 86402 : v.toSecondOfDay() + 1).array());
				return;
			}
			case 61: {
				LocalDateTime v = rs.getObject(i, LocalDateTime.class);
				long ticks = v == null ? 3155380704000000000L
						: TICKS_TO_EPOCH + v.toEpochSecond(java.time.ZoneOffset.UTC) * 10000000L + v.getNano() / 100;
				out.writeBytes(le(8).putLong(ticks + 1).array());
				return;
			}
			default: {
				String v = rs.getString(i);
				writeBytes(out, v == null ? null : v.getBytes(StandardCharsets.UTF_8));
			}
		}
	}

	private static void writeBytes(ByteArrayOutputStream out, byte[] v) {
		if (v == null) {
			out.write(255);
		} else if (v.length <= 245) {
			out.write(v.length);
		} else if (v.length <= 0xFFFF) {
			out.write(246);
			out.writeBytes(le(2).putShort((short) v.length).array());
		} else {
			out.write(247);
			out.writeBytes(le(4).putInt(v.length).array());
		}
		if (v != null) {
			out.writeBytes(v);
		}
	}

	private static byte[] readBytes(ByteBuffer b) {
		int len = b.get() & 0xFF;
		if (len == 246) {
			len = b.getShort() & 0xFFFF;
		} else if (len == 247) {
			len = b.getInt();
		}
		byte[] v = new byte[len];
		b.get(v);
		return v;
	}

	/** One value of a PARAMETERS row: the type code (0x80 = NULL), then the value. */
	private static Object readParameter(ByteBuffer b) throws SQLException {
		int type = b.get() & 0xFF;
		if ((type & 0x80) != 0) {
			return null;
		}
		switch (type) {
			case 1: return (int) b.get();
			case 2: return (int) b.getShort();
			case 3: return b.getInt();
			case 4: return b.getLong();
			case 5: {
				byte[] d = new byte[16];
				b.get(d);
				byte[] be = new byte[15];
				for (int k = 0; k < 15; k++) {
					be[k] = d[14 - k];
				}
				be[0] &= 1;
				BigInteger coefficient = new BigInteger(1, be);
				int exponent = (((d[15] & 0x7F) << 7) | ((d[14] & 0xFE) >> 1)) - 6176;
				return new BigDecimal((d[15] & 0x80) != 0 ? coefficient.negate() : coefficient, -exponent);
			}
			case 7: return b.getDouble();
			case 28: return b.get() == 2;
			case 12: case 13: case 33: return readBytes(b);
			case 61: {
				long ticks = b.getLong() - 1 - TICKS_TO_EPOCH;
				return LocalDateTime.ofEpochSecond(Math.floorDiv(ticks, 10000000L), (int) Math.floorMod(ticks, 10000000L) * 100, java.time.ZoneOffset.UTC);
			}
			case 63: return LocalDate.of(1, 1, 1).plusDays(b.getInt() - 1);
			case 64: return LocalTime.ofSecondOfDay(b.getInt() - 1);
			default: return new String(readBytes(b), StandardCharsets.UTF_8);
		}
	}
}
