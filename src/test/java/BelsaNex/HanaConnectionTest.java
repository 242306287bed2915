package BelsaNex;

import static org.junit.jupiter.api.Assertions.*;

import java.math.BigDecimal;
import java.sql.SQLClientInfoException;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class HanaConnectionTest {
    static HanaStandIn server;

    @BeforeAll
    static void start() throws Exception {
        server = new HanaStandIn(0, "SYSTEM", "Secret1", null, null);
    }

    @AfterAll
    static void stop() throws Exception {
        server.close();
    }

    static ConfiguredDataSource source(String password) throws Exception {
        return source(server, "SYSTEM", password);
    }

    static ConfiguredDataSource source(HanaStandIn at, String user, String password) throws Exception {
        ConfiguredDataSource ds = new ConfiguredDataSource();
        ds.setProperty("Server", "127.0.0.1");
        ds.setProperty("Port", String.valueOf(at.getPort()));
        ds.setProperty("User", user);
        ds.setProperty("Password", password);
        return ds;
    }

    static List<Object[]> rows(ResultCursor cursor, int columns) throws Exception {
        List<Object[]> rows = new ArrayList<>();
        while (cursor.advance()) {
            Object[] row = new Object[columns];
            for (int i = 0; i < columns; i++) {
                row[i] = cursor.getObject(i);
            }
            rows.add(row);
        }
        cursor.close();
        return rows;
    }

    static ResultCursor query(HanaConnection c, String sql) throws Exception {
        return c.executeQuery(c.createStatement(new StatementSpec(sql)), null, 0);
    }

    @Test
    void openSetsSchemaAndPicksTheDatabase() throws Exception {
        ConfiguredDataSource ds = source("Secret1");
        ds.setProperty("Schema", "SYS");
        ds.setProperty("SessionVariables", "APPLICATION=demo");
        HanaConnection c = new HanaConnection(ds);
        c.open();
        assertEquals("HXE", ds.get("Database"));
        assertEquals("demo", server.clientInfo.get("APPLICATION"));
        assertEquals("X", rows(query(c, "SELECT DUMMY FROM DUMMY"), 1).get(0)[0]);
        c.close();
        assertThrows(Exception.class, () -> query(c, "SELECT 1 FROM DUMMY"));
    }

    @Test
    void wrongPasswordIsRefusedWithTheServerMessage() throws Exception {
        HanaConnection c = new HanaConnection(source("wrong"));
        Exception e = assertThrows(Exception.class, c::open);
        assertTrue(e.getMessage().contains("authentication failed"), e.getMessage());
        // a server that takes any password and cannot prove that it knows this one
        server.impostor = true;
        try {
            e = assertThrows(Exception.class, () -> new HanaConnection(source("any")).open());
            assertTrue(e.getMessage().contains("logon proof is invalid"), e.getMessage());
        } finally {
            server.impostor = false;
        }
    }

    @Test
    void unknownPropertyIsRefused() throws Exception {
        ConfiguredDataSource ds = new ConfiguredDataSource();
        ds.setProperty("fetchsize", "10");
        SQLClientInfoException e = assertThrows(SQLClientInfoException.class, () -> ds.setProperty("NoSuchOption", "1"));
        assertEquals("'NoSuchOption' is not a valid connection property.", e.getMessage());
    }

    @Test
    void testConnectionReportsSuccessAndFailure() throws Exception {
        new HanaConnection(source("Secret1")).testConnection();
        Exception e = assertThrows(Exception.class, () -> new HanaConnection(source("bad")).testConnection());
        assertTrue(e.getMessage().startsWith("Test connection failed"), e.getMessage());
    }

    @Test
    void queryReadsSeveralBlocksOfTheMainTypes() throws Exception {
        ConfiguredDataSource ds = source("Secret1");
        ds.setProperty("FetchSize", "3");
        HanaConnection c = new HanaConnection(ds);
        c.open();
        query(c, "CREATE TABLE T_TYPES (ID INT, AMOUNT DECIMAL(12,3), NAME NVARCHAR(20), D DATE, TS TIMESTAMP, FLAG BOOLEAN, BIN VARBINARY(8))").close();
        for (int i = 1; i <= 8; i++) {
            query(c, "INSERT INTO T_TYPES VALUES (" + i + ", " + i + "23.456, 'name" + i + "', DATE '2024-02-0" + i
                    + "', TIMESTAMP '2024-02-01 10:11:12.345', " + (i % 2 == 0) + ", X'0A0B')").close();
        }
        query(c, "INSERT INTO T_TYPES VALUES (9, NULL, NULL, NULL, NULL, NULL, NULL)").close();
        int fetches = server.fetches.get();
        List<Object[]> rows = rows(query(c, "SELECT * FROM T_TYPES ORDER BY ID"), 7);
        assertEquals(9, rows.size());
        assertEquals(fetches + 2, server.fetches.get());
        Object[] r = rows.get(1);
        assertEquals(2, r[0]);
        assertEquals(new BigDecimal("223.456"), r[1]);
        assertEquals("name2", r[2]);
        assertEquals(java.sql.Date.valueOf("2024-02-02"), r[3]);
        assertEquals(java.sql.Timestamp.valueOf("2024-02-01 10:11:12.345"), r[4]);
        assertEquals(Boolean.TRUE, r[5]);
        assertArrayEquals(new byte[] { 10, 11 }, (byte[]) r[6]);
        Object[] nulls = rows.get(8);
        for (int i = 1; i < 7; i++) {
            assertNull(nulls[i]);
        }
        ResultCursor early = query(c, "SELECT ID FROM T_TYPES ORDER BY ID");
        assertTrue(early.advance());
        early.close();
        assertEquals(9L, rows(query(c, "SELECT COUNT(*) FROM T_TYPES"), 1).get(0)[0]);
        c.close();
    }

    @Test
    void queryWithParametersUsesAPreparedCommand() throws Exception {
        HanaConnection c = new HanaConnection(source("Secret1"));
        c.open();
        query(c, "CREATE TABLE T_PARAMS (ID INT, NAME VARCHAR(20), TS TIMESTAMP)").close();
        ResultCursor insert = query(c, "INSERT INTO T_PARAMS VALUES (1, 'one', TIMESTAMP '2024-01-01 00:00:00'), (2, 'two', TIMESTAMP '2024-06-01 12:00:00')");
        assertEquals(2, insert.getUpdateCount());
        ParameterList params = new ParameterList();
        params.add(new Parameter("id", 2));
        params.add(new Parameter("ts", java.sql.Timestamp.valueOf("2024-06-01 12:00:00")));
        ResultCursor cursor = c.executeQuery(c.createStatement(new StatementSpec("SELECT NAME FROM T_PARAMS WHERE ID = ? AND TS = ?")), params, 0);
        List<Object[]> rows = rows(cursor, 1);
        assertEquals(1, rows.size());
        assertEquals("two", rows.get(0)[0]);
        c.close();

        // one prepared command run again with its parameter set anew
        ConnectionProperties props = ConnectionProperties.from(source("Secret1"));
        Session session = new Session("127.0.0.1", server.getPort(), props);
        new PasswordAuthenticator(session, props).authenticate();
        HanaPreparedCommand cmd = new HanaPreparedCommand(session, "SELECT NAME FROM T_PARAMS WHERE ID = ?", TypeMapping.DEFAULT);
        cmd.prepare();
        for (int id = 1; id <= 2; id++) {
            cmd.setParameter(0, id, java.sql.Types.INTEGER);
            assertEquals(id == 1 ? "one" : "two", rows(cmd.execute(), 1).get(0)[0]);
        }
        session.disconnect();
    }

    @Test
    void preparedQueryReadsPastItsFirstBlockThenDropsTheStatement() throws Exception {
        ConfiguredDataSource ds = source("Secret1");
        ds.setProperty("FetchSize", "2");
        HanaConnection c = new HanaConnection(ds);
        c.open();
        query(c, "CREATE TABLE T_BLOCKS (CUST INT, TOTAL INT)").close();
        query(c, "INSERT INTO T_BLOCKS VALUES (1, 10), (2, 20), (3, 30), (4, 40), (5, 50)").close();
        ParameterList params = new ParameterList();
        params.add(new Parameter("cust", 1));
        int drops = server.drops.get();
        ResultCursor cursor = c.executeQuery(c.createStatement(new StatementSpec("SELECT TOTAL FROM T_BLOCKS WHERE CUST >= ? ORDER BY TOTAL")), params, 0);
        assertTrue(cursor.advance());
        assertEquals(drops, server.drops.get());
        int n = 1;
        while (cursor.advance()) {
            assertEquals(++n * 10, cursor.getObject(0));
        }
        assertEquals(5, n);
        assertEquals(drops + 1, server.drops.get());
        cursor.close();
        ResultCursor early = c.executeQuery(c.createStatement(new StatementSpec("SELECT TOTAL FROM T_BLOCKS WHERE CUST >= ?")), params, 0);
        assertTrue(early.advance());
        early.close();
        assertEquals(drops + 2, server.drops.get());
        c.close();
    }

    @Test
    void nativeQueryRunsTheInnerTextAndBadSqlShowsTheServerError() throws Exception {
        ConfiguredDataSource ds = source("Secret1");
        ds.setProperty("QueryPassthrough", "false");
        HanaConnection c = new HanaConnection(ds);
        c.open();
        List<Object[]> rows = rows(query(c, "SELECT * FROM NativeQuery('SELECT DUMMY AS D FROM DUMMY')"), 1);
        assertEquals("X", rows.get(0)[0]);
        Exception e = assertThrows(Exception.class, () -> query(c, "SELECT * FROM NativeQuery('SELECT FROM NOWHERE')"));
        assertTrue(e.getMessage().contains("Table \"NOWHERE\" not found"), e.getMessage());
        c.close();
    }

    @Test
    void useSslConnectsToTheStandInStartedWithAKey(@org.junit.jupiter.api.io.TempDir java.nio.file.Path dir) throws Exception {
        String store = dir.resolve("hana.p12").toString();
        String cert = dir.resolve("hana.pem").toString();
        String keytool = System.getProperty("java.home") + "/bin/keytool";
        // the server's key, and one made out for another host
        for (String host : new String[] { "IP:127.0.0.1", "DNS:db.example.com" }) {
            String name = host.startsWith("IP") ? "hana" : "other";
            assertEquals(0, new ProcessBuilder(keytool, "-genkeypair", "-alias", "hana", "-keyalg", "RSA", "-keysize", "2048", "-dname",
                    "CN=" + host.substring(host.indexOf(':') + 1), "-ext", "SAN=" + host, "-validity", "2", "-storetype", "PKCS12",
                    "-keystore", dir.resolve(name + ".p12").toString(), "-storepass", "changeit").inheritIO().start().waitFor());
            assertEquals(0, new ProcessBuilder(keytool, "-exportcert", "-rfc", "-alias", "hana", "-keystore", dir.resolve(name + ".p12").toString(),
                    "-storepass", "changeit", "-file", dir.resolve(name + ".pem").toString()).inheritIO().start().waitFor());
        }
        try (HanaStandIn tls = new HanaStandIn(0, "SYSTEM", "Secret1", store, "changeit")) {
            ConfiguredDataSource ds = source("Secret1");
            ds.setProperty("Port", String.valueOf(tls.getPort()));
            ds.setProperty("UseSSL", "true");
            ds.setProperty("SSLServerCert", cert);
            HanaConnection c = new HanaConnection(ds);
            c.open();
            assertEquals("X", rows(query(c, "SELECT DUMMY FROM DUMMY"), 1).get(0)[0]);
            c.close();
            ds.setProperty("SSLServerCert", "");
            assertThrows(Exception.class, () -> new HanaConnection(ds).open());
        }
        // a trusted certificate that names another host is refused, unless SSLServerCert is "*"
        try (HanaStandIn other = new HanaStandIn(0, "SYSTEM", "Secret1", dir.resolve("other.p12").toString(), "changeit")) {
            ConfiguredDataSource ds = source("Secret1");
            ds.setProperty("Port", String.valueOf(other.getPort()));
            ds.setProperty("UseSSL", "true");
            ds.setProperty("SSLServerCert", dir.resolve("other.pem").toString());
            assertThrows(Exception.class, () -> new HanaConnection(ds).open());
            ds.setProperty("SSLServerCert", "*");
            HanaConnection c = new HanaConnection(ds);
            c.open();
            c.close();
        }
    }
}
