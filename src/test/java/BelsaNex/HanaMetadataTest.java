package BelsaNex;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.sql.Types;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class HanaMetadataTest {
    static HanaStandIn server;
    static Connection h2;
    static HanaConnection c;

    public static int twice(int x) {
        return 2 * x;
    }

    @BeforeAll
    static void start() throws Exception {
        server = new HanaStandIn(0, "SYSTEM", "Secret1", null, null);
        h2 = DriverManager.getConnection(HanaStandIn.URL, "sa", "");
        try (Statement s = h2.createStatement()) {
            s.execute("CREATE SCHEMA I7M");
            s.execute("CREATE TABLE I7M.P (ID INT PRIMARY KEY, NAME VARCHAR(12) NOT NULL, V DECIMAL(10,2))");
            s.execute("CREATE TABLE I7M.C (ID INT, P_ID INT, CONSTRAINT PK_C PRIMARY KEY (ID), CONSTRAINT FK_C FOREIGN KEY (P_ID) REFERENCES I7M.P (ID))");
            s.execute("CREATE VIEW I7M.PV AS SELECT ID, NAME FROM I7M.P");
            s.execute("CREATE ALIAS I7M.TWICE FOR 'BelsaNex.HanaMetadataTest.twice'");
        }
        c = open(false);
    }

    static HanaConnection open(boolean system) throws Exception {
        ConfiguredDataSource ds = HanaConnectionTest.source(server, "SYSTEM", "Secret1");
        ds.setProperty("IncludeSystemObjects", String.valueOf(system));
        HanaConnection hc = new HanaConnection(ds);
        hc.open();
        return hc;
    }

    @AfterAll
    static void stop() throws Exception {
        c.close();
        try (Statement s = h2.createStatement()) {
            s.execute("DROP SCHEMA I7M CASCADE");
        }
        h2.close();
        server.close();
    }

    static <T> String names(T[] items, Function<T, String> name) {
        return String.join(",", Arrays.stream(items).map(name).toArray(String[]::new));
    }

    @Test
    void databasesAndSchemasLeaveSystemSchemasOutUnlessAsked() throws Exception {
        assertEquals("HXE", names(c.getDatabases(), DatabaseInfo::getName));
        String user = names(c.getSchemas("HXE"), SchemaInfo::getName);
        assertTrue(user.contains("I7M"), user);
        assertFalse(user.contains("SYS") || user.contains("INFORMATION_SCHEMA"), user);
        HanaConnection sys = open(true);
        String all = names(sys.getSchemas("HXE"), SchemaInfo::getName);
        sys.close();
        assertTrue(all.contains("SYS") && all.contains("INFORMATION_SCHEMA"), all);
    }

    @Test
    void tablesAndViews() throws Exception {
        assertEquals("C,P", names(c.getTables(null, "I7M", null, new String[] { "TABLE" }), TableInfo::getName));
        TableInfo[] views = c.getTables(null, "I7M", null, new String[] { "VIEW" });
        assertEquals("PV/VIEW/HXE", views[0].getName() + "/" + views[0].getType() + "/" + views[0].getCatalog());
        assertEquals("C,P,PV", names(c.getTables(null, "I7M", null, null), TableInfo::getName));
        assertEquals("P", names(c.getTables(null, "I7M", "P", null), TableInfo::getName));
        assertEquals("PV", names(c.getTables(null, "I7M", "PV", null), TableInfo::getName));
    }

    @Test
    void columnsHaveTypeNullabilityAndKey() throws Exception {
        Map<String, ColumnInfo> cols = new HashMap<>();
        for (ColumnInfo col : c.getColumns(null, "I7M", "P", null)) cols.put(col.getName(), col);
        assertEquals(3, cols.size());
        ColumnInfo id = cols.get("ID"), name = cols.get("NAME"), v = cols.get("V");
        assertTrue(id.isKey() && !id.isNullable());
        assertEquals(Types.INTEGER, id.getSqlType());
        assertEquals("NVARCHAR/12/false/false", name.getTypeName() + "/" + name.getLength() + "/" + name.isNullable() + "/" + name.isKey());
        assertEquals(Types.VARCHAR, name.getSqlType());
        assertEquals("DECIMAL/10/2/true", v.getTypeName() + "/" + v.getLength() + "/" + v.getScale() + "/" + v.isNullable());
        assertEquals("ID,NAME", names(c.getColumns(null, "I7M", "PV", null), ColumnInfo::getName));
    }

    @Test
    void primaryKeys() throws Exception {
        PrimaryKeyInfo[] pk = c.getPrimaryKeys("HXE", "I7M", "C");
        assertEquals(1, pk.length);
        assertEquals("C.ID PK_C 1", pk[0].getTable() + "." + pk[0].getColumn() + " " + pk[0].getKeyName() + " " + pk[0].getPosition());
    }

    @Test
    void constraintsOfAPrimaryAndAForeignKey() throws Exception {
        Function<ConstraintInfo, String> con = k -> k.getTable() + ":" + k.getName() + ":" + k.getType() + ":" + k.getRefTable();
        String all = names(c.getConstraints(null, "I7M", null), con);
        assertTrue(all.startsWith("C:FK_C:FOREIGN KEY:P,C:PK_C:PRIMARY KEY:null,P:"), all);
        assertEquals("C:FK_C:FOREIGN KEY:P,C:PK_C:PRIMARY KEY:null", names(c.getUserConstraints(null, "I7M", "C"), con));
        Function<ConstraintColumnInfo, String> col = k -> k.getConstraintName() + ":" + k.getColumn() + ":" + k.getRefTable() + "." + k.getRefColumn();
        assertEquals("FK_C:P_ID:P.ID,PK_C:ID:null.null", names(c.getConstraintColumns(null, "I7M", "C"), col));
        assertEquals("FK_C:P_ID:P.ID,PK_C:ID:null.null", names(c.getUserConstraintColumns(null, "I7M", "C"), col));
    }

    @Test
    void userFunctionCreatedInTheTest() throws Exception {
        FunctionInfo[] f = c.getUserFunctions(null, "I7M", null);
        assertEquals("I7M.TWICE SCALAR", f[0].getSchema() + "." + f[0].getName() + " " + f[0].getUsageType());
        assertEquals(0, c.getUserFunctions(null, "I7M", "NOPE").length);
    }

    @Test
    void objectNamesOfTablesAndViews() throws Exception {
        assertEquals("C,P", names(c.getObjectNames("HXE", "I7M", null, 1), ObjectName::getName));
        assertEquals("PV", names(c.getObjectNames("HXE", "I7M", null, 2), ObjectName::getName));
        assertEquals(0, c.getObjectNames("HXE", "I7M' OR '1' = '1", null, 1).length);
    }

    @Test
    void metadataOnAClosedConnectionIsRefused() throws Exception {
        HanaConnection closed = open(false);
        closed.close();
        Exception e = assertThrows(Exception.class, () -> closed.getTables(null, "I7M", null, null));
        assertTrue(e.getMessage().contains("not open"), e.getMessage());
    }
}
