package BelsaNex;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** SQL text through HanaConnection with QueryPassthrough=false: parsed, regenerated HANA SQL reaches the stand-in. */
class SqlPipelineTest {
   static HanaStandIn server;
   static HanaConnection c;

   @BeforeAll
   static void start() throws Exception {
      server = new HanaStandIn(0, "SYSTEM", "Secret1", null, null);
      ConfiguredDataSource ds = new ConfiguredDataSource();
      ds.setProperty("Server", "127.0.0.1");
      ds.setProperty("Port", String.valueOf(server.getPort()));
      ds.setProperty("User", "SYSTEM");
      ds.setProperty("Password", "Secret1");
      ds.setProperty("QueryPassthrough", "false");
      c = new HanaConnection(ds);
      c.open();
      query("CREATE TABLE t_sql (id INT, name VARCHAR(10))", 0).close();
      query("INSERT INTO t_sql VALUES (1, 'ab'), (2, 'ax'), (3, 'b')", 0).close();
   }

   @AfterAll
   static void stop() throws Exception {
      c.close();
      server.close();
   }

   static ResultCursor query(String sql, int maxRows) throws Exception {
      return c.executeQuery(c.createStatement(new StatementSpec(sql)), null, maxRows);
   }

   static List<String> rows(ResultCursor cursor) throws Exception {
      List<String> rows = new ArrayList<>();
      while (cursor.advance()) rows.add(cursor.getObject(0) + "/" + cursor.getObject(1));
      cursor.close();
      return rows;
   }

   @Test
   void zeroRowFormReturnsNoRows() throws Exception {
      assertEquals(List.of(), rows(query("select top 2 name, id from t_sql", 2)));
   }

   @Test
   void nativeQueryOtherShapesAreRefused() throws Exception {
      String[] refused = {"SELECT D FROM NativeQuery('SELECT DUMMY AS D FROM DUMMY')",
         "SELECT * FROM NativeQuery('SELECT 1 FROM DUMMY') WHERE 1 = 1", "SELECT DISTINCT * FROM NativeQuery('SELECT 1 FROM DUMMY')",
         "SELECT * FROM NativeQuery('SELECT 1 FROM DUMMY') x, t_sql", "SELECT * FROM NativeQuery('SELECT 1 FROM DUMMY', 'x')"};
      for (String sql : refused) {
         Exception e = assertThrows(Exception.class, () -> query(sql, 0), sql);
         assertTrue(e.getMessage().contains("only SELECT * FROM NativeQuery() is allowed"), e.getMessage());
      }
   }
}
