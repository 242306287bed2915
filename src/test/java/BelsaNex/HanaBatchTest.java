package BelsaNex;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class HanaBatchTest {
    static HanaStandIn server;
    static Connection h2;

    @BeforeAll
    static void start() throws Exception {
        server = new HanaStandIn(0, "SYSTEM", "Secret1", null, null);
        h2 = DriverManager.getConnection(HanaStandIn.URL, "sa", "");
        try (Statement s = h2.createStatement()) {
            s.execute("CREATE SCHEMA I7B");
            s.execute("CREATE TABLE I7B.T (ID INT PRIMARY KEY, NAME VARCHAR(40))");
        }
    }

    @AfterAll
    static void stop() throws Exception {
        try (Statement s = h2.createStatement()) {
            s.execute("DROP SCHEMA I7B CASCADE");
        }
        h2.close();
        server.close();
    }

    @BeforeEach
    void empty() throws Exception {
        try (Statement s = h2.createStatement()) {
            s.execute("DELETE FROM I7B.T");
        }
    }

    static HanaConnection open(String maxPacketSize) throws Exception {
        ConfiguredDataSource ds = HanaConnectionTest.source(server, "SYSTEM", "Secret1");
        ds.setProperty("MaxPacketSize", maxPacketSize);
        HanaConnection c = new HanaConnection(ds);
        c.open();
        return c;
    }

    static void add(HanaConnection c, String sql) throws Exception {
        c.addBatch(c.createStatement(new StatementSpec(sql)), new SqlStatement(sql, null, null));
    }

    static void add(HanaConnection c, String sql, Object... values) throws Exception {
        ParameterList params = new ParameterList();
        for (int i = 0; i < values.length; i++) params.add(new Parameter("P" + i, values[i]));
        c.addBatch(c.createStatement(new StatementSpec(sql)), new SqlStatement(sql, null, null), params);
    }

    static int count(String where) throws Exception {
        try (Statement s = h2.createStatement(); ResultSet r = s.executeQuery("SELECT COUNT(*) FROM I7B.T WHERE " + where)) {
            r.next();
            return r.getInt(1);
        }
    }

    @Test
    void statementBatchReturnsTheCountOfEachStatement() throws Exception {
        HanaConnection c = open("130000");
        add(c, "INSERT INTO I7B.T VALUES (1, 'a')");
        add(c, "INSERT INTO I7B.T VALUES (2, 'b')");
        add(c, "UPDATE I7B.T SET NAME = 'z'");
        add(c, "DELETE FROM I7B.T WHERE ID = 9");
        assertEquals(4, c.getBatchSize());
        assertArrayEquals(new int[] { 1, 1, 2, 0 }, c.executeBatch());
        assertEquals(0, c.getBatchSize());
        assertEquals(2, c.getUpdateCount(2));
        assertEquals(2, count("NAME = 'z'"));
        c.close();
    }

    @Test
    void parameterBatchCrossesMaxPacketSize() throws Exception {
        HanaConnection c = open("4000");
        for (int i = 0; i < 400; i++) add(c, "INSERT INTO I7B.T (ID, NAME) VALUES (?, ?)", i, "name number " + i);
        int[] counts = c.executeBatch();
        assertEquals(400, counts.length);
        for (int n : counts) assertEquals(1, n);
        assertEquals(400, count("NAME LIKE 'name number %'"));
        assertEquals(1, count("ID = 399 AND NAME = 'name number 399'"));
        c.close();
    }

    @Test
    void failingRowReportsItsErrorWhileTheOthersCount() throws Exception {
        HanaConnection c = open("130000");
        add(c, "INSERT INTO I7B.T (ID, NAME) VALUES (?, ?)", 1, "one");
        add(c, "INSERT INTO I7B.T (ID, NAME) VALUES (?, ?)", 1, "again");
        add(c, "INSERT INTO I7B.T (ID, NAME) VALUES (?, ?)", 2, "two");
        assertArrayEquals(new int[] { 1, java.sql.Statement.EXECUTE_FAILED, 1 }, c.executeBatch());
        assertNull(c.getBatchError(0));
        assertTrue(c.getBatchError(1).getMessage().contains("PRIMARY KEY"), c.getBatchError(1).getMessage());
        assertNull(c.getBatchError(2));
        assertEquals(2, count("1 = 1"));
        c.close();
    }

    @Test
    void failingStatementOfAStatementBatchReportsItsError() throws Exception {
        HanaConnection c = open("130000");
        add(c, "INSERT INTO I7B.T VALUES (1, 'a')");
        add(c, "INSERT INTO I7B.NOPE VALUES (1)");
        add(c, "INSERT INTO I7B.T VALUES (2, 'b')");
        assertArrayEquals(new int[] { 1, java.sql.Statement.EXECUTE_FAILED, 1 }, c.executeBatch());
        assertTrue(c.getBatchError(1).getMessage().contains("NOPE"), c.getBatchError(1).getMessage());
        assertNull(c.getBatchError(0));
        c.close();
    }

    @Test
    void clearBatchEmptiesIt() throws Exception {
        HanaConnection c = open("130000");
        add(c, "INSERT INTO I7B.T VALUES (1, 'a')");
        add(c, "INSERT INTO I7B.T (ID, NAME) VALUES (?, ?)", 2, "b");
        c.clearBatch();
        assertEquals(0, c.getBatchSize());
        assertArrayEquals(new int[0], c.executeBatch());
        add(c, "INSERT INTO I7B.T (ID, NAME) VALUES (?, ?)", 3, "c");
        assertArrayEquals(new int[] { 1 }, c.executeBatch());
        add(c, "INSERT INTO I7B.T (ID, NAME) VALUES (?, ?)", 4, "d");
        assertArrayEquals(new int[] { 1 }, c.executeBatch());
        assertEquals(2, count("1 = 1"));
        c.close();
    }
}
