package BelsaNex;

/**
 * The README example: opens a HanaConnection on the running HANA stand-in (127.0.0.1:39013, SYSTEM/Manager1),
 * creates a table, inserts, queries and prints the rows, then closes.
 */
public class HanaExample {
    public static void main(String[] args) throws Exception {
        ConfiguredDataSource ds = new ConfiguredDataSource();
        ds.setProperty("Server", "127.0.0.1");
        ds.setProperty("Port", args.length > 0 ? args[0] : "39013");
        ds.setProperty("User", "SYSTEM");
        ds.setProperty("Password", "Manager1");
        HanaConnection connection = new HanaConnection(ds);
        connection.open();
        try {
            run(connection, "CREATE TABLE CITIES (ID INT PRIMARY KEY, NAME NVARCHAR(40), POPULATION BIGINT)");
            run(connection, "INSERT INTO CITIES VALUES (1, 'Walldorf', 15000)");
            run(connection, "INSERT INTO CITIES VALUES (2, 'Berlin', 3700000)");
            ResultCursor rows = connection.executeQuery(connection.createStatement(new StatementSpec("SELECT ID, NAME, POPULATION FROM CITIES ORDER BY ID")), null, 0);
            while (rows.advance()) {
                System.out.println(rows.getObject(0) + " " + rows.getObject(1) + " " + rows.getObject(2));
            }
            rows.close();
            run(connection, "DROP TABLE CITIES");
        } finally {
            connection.close();
        }
    }

    private static void run(HanaConnection connection, String sql) throws Exception {
        connection.executeQuery(connection.createStatement(new StatementSpec(sql)), null, 0).close();
    }
}
