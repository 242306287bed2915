package BelsaNex;

import static org.junit.jupiter.api.Assertions.*;

import java.util.HashMap;
import java.util.Map;
import org.junit.jupiter.api.Test;

/** SQL text through the pipeline HanaConnection runs: parse, preprocess, flatten, optimize, generate. */
class QueryRewritingTest {
   /** In-memory metadata: columns by table name; default catalog DB1 and schema SALES. */
   static final class Metadata implements MetadataProvider {
      final Map<String, ColumnInfo[]> tables = new HashMap<>();

      Metadata table(String name, String... columns) {
         ColumnInfo[] cols = new ColumnInfo[columns.length];
         for (int i = 0; i < columns.length; i++) {
            boolean key = columns[i].endsWith("!");
            String n = key ? columns[i].substring(0, columns[i].length() - 1) : columns[i];
            cols[i] = new ColumnInfo("DB1", "SALES", name, n, "INTEGER", 4, 10, 0, !key, key, i + 1);
         }
         this.tables.put(name, cols);
         return this;
      }

      @Override public ProcedureParameter[] getProcedureParameters(String c, String s, String p) { return new ProcedureParameter[0]; }
      @Override public ColumnInfo[] getColumns(String c, String s, String t) { return this.tables.getOrDefault(t, new ColumnInfo[0]); }
      @Override public ColumnInfo[] getViewColumns(String c, String s, String t) { return new ColumnInfo[0]; }
      @Override public TableKey[] getKeys(String c, String s, String t) { return new TableKey[0]; }
      @Override public String getDefaultCatalog() { return "DB1"; }
      @Override public String getDefaultSchema() { return "SALES"; }
   }

   static String run(String sql, MetadataProvider metadata) throws Exception {
      SqlStatement stmt = SqlStatement.parse(sql);
      QueryNode ast = stmt.getQuery();
      new StatementPreprocessor(metadata).process(stmt);
      if (ast instanceof SelectStatement) ast = QueryFlattener.flatten((SelectStatement)ast);
      QueryOptimizer optimizer = new QueryOptimizer(metadata, null);
      optimizer.setLevel(3);
      SqlStatement wrapper = new SqlStatement(ast);
      optimizer.optimize(wrapper);
      SqlGenerator g = SqlGenerator.create(MySqlDialect.INSTANCE);
      g.setFormat(MySqlDialect.QUOTED_FORMAT);
      return g.generate(wrapper.getQuery());
   }

   private static final Metadata SALES = new Metadata().table("ORDERS", "ID!", "CUST", "AMOUNT").table("CUSTOMERS", "CID!", "NAME");

   private static String q(String sql) throws Exception {
      return run(sql, null);
   }

   @Test
   void distinctFromIsLoweredWithTheSameResultsAsH2() throws Exception {
      String[] queries = {
         "SELECT id FROM t WHERE a IS DISTINCT FROM b",
         "SELECT id FROM t WHERE a IS NOT DISTINCT FROM b",
         "SELECT id FROM t WHERE a IS NOT DISTINCT FROM NULL OR b IS DISTINCT FROM NULL",
         "SELECT id FROM t WHERE (a, b) IS DISTINCT FROM (1, 2)",
         "SELECT id FROM t WHERE (a, b) IS NOT DISTINCT FROM (1, NULL)",
         "SELECT id FROM t WHERE (a, b) IS NOT DISTINCT FROM (SELECT x, ABS(y) FROM u)",
         "SELECT id FROM t WHERE (NULL, b) IS DISTINCT FROM (SELECT x, y FROM u)",
         "SELECT id FROM t WHERE ((a, b), (b, 1)) IS DISTINCT FROM ((1, 1), (1, 1))",
         "SELECT id, a IS DISTINCT FROM b AS d FROM t",
      };
      try (java.sql.Connection h2 = java.sql.DriverManager.getConnection("jdbc:h2:mem:distinct6");
           java.sql.Statement st = h2.createStatement()) {
         st.execute("CREATE TABLE t(id INT, a INT, b INT); CREATE TABLE u(x INT, y INT)");
         st.execute("INSERT INTO t VALUES (1, 1, 1), (2, 1, 2), (3, NULL, 1), (4, NULL, NULL), (5, 2, NULL), (6, 1, NULL)");
         st.execute("INSERT INTO u VALUES (1, NULL)");
         for (String sql : queries) {
            String lowered = q(sql);
            assertFalse(lowered.contains("DISTINCT FROM"), lowered);
            assertEquals(rows(st, sql), rows(st, lowered), sql + " -> " + lowered);
         }
      }
      assertEquals("SELECT * FROM \"T\" WHERE \"A\" IS NULL AND \"B\" IS NOT NULL",
         q("SELECT * FROM t WHERE a IS NOT DISTINCT FROM NULL AND NULL IS DISTINCT FROM b"));
      // a subquery on either side is compared row by row, not as a single value
      assertEquals(q("SELECT id FROM t WHERE a IS DISTINCT FROM (SELECT x FROM u)"), q("SELECT id FROM t WHERE (SELECT x FROM u) IS DISTINCT FROM a"));
   }

   private static String rows(java.sql.Statement st, String sql) throws Exception {
      StringBuilder sb = new StringBuilder();
      try (java.sql.ResultSet rs = st.executeQuery(sql)) {
         while (rs.next()) {
            for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) sb.append(rs.getString(i)).append(i == 1 ? ":" : ";");
         }
      }
      return sb.toString();
   }

   @Test
   void unqualifiedColumnsOfAJoinAreQualifiedFromMetadata() throws Exception {
      assertEquals("SELECT \"O\".\"ID\", \"C\".\"NAME\", \"O\".\"AMOUNT\" FROM \"DB1\".\"SALES\".\"ORDERS\" AS \"O\" INNER JOIN "
         + "\"DB1\".\"SALES\".\"CUSTOMERS\" AS \"C\" ON \"O\".\"CUST\" = \"C\".\"CID\" WHERE \"O\".\"AMOUNT\" > 1",
         run("SELECT id, name, amount FROM orders o JOIN customers c ON cust = cid WHERE amount > 1", SALES));
   }

   @Test
   void tablesWithoutCatalogOrSchemaGetTheDefaults() throws Exception {
      assertEquals("SELECT * FROM \"DB1\".\"SALES\".\"T\" INNER JOIN \"DB1\".\"S2\".\"U\" ON \"T\".\"A\" = \"U\".\"A\" "
         + "WHERE \"T\".\"B\" IN (SELECT \"C\" FROM \"DB1\".\"SALES\".\"V\") UNION SELECT * FROM \"C9\".\"S9\".\"W\"",
         run("SELECT * FROM t JOIN s2.u ON t.a = u.a WHERE t.b IN (SELECT c FROM v) UNION SELECT * FROM c9.s9.w", SALES));
   }

   @Test
   void concatenationBecomesConcatKeepingItsAlias() throws Exception {
      assertEquals("SELECT CONCAT(CONCAT(\"A\", \"B\"), \"C\") AS \"ABC\", CONCAT((\"A\"), 'x') FROM \"T\"",
         q("SELECT a || b || c AS abc, (a) || 'x' FROM t"));
   }

   @Test
   void isNullOfANotNullKeyColumnFoldsToFalse() throws Exception {
      assertEquals("SELECT * FROM \"DB1\".\"SALES\".\"ORDERS\" WHERE 1 = 0 OR \"ORDERS\".\"CUST\" IS NULL",
         run("SELECT * FROM orders WHERE id IS NULL OR cust IS NULL", SALES));
      assertEquals("SELECT * FROM \"DB1\".\"SALES\".\"ORDERS\" AS \"O\" INNER JOIN \"DB1\".\"SALES\".\"CUSTOMERS\" AS \"C\" "
         + "ON \"O\".\"CUST\" = \"C\".\"CID\" WHERE 1 = 0", run("SELECT * FROM orders o JOIN customers c ON o.cust = c.cid WHERE c.cid IS NULL", SALES));
   }

   @Test
   void relativeDateRangesBecomeHalfOpenTimestampRanges() throws Exception {
      java.time.LocalDate today = java.time.LocalDate.now(), month = today.withDayOfMonth(1), year = today.withDayOfYear(1);
      java.time.LocalDate quarter = month.withMonth((today.getMonthValue() - 1) / 3 * 3 + 1);
      java.time.LocalDate[][] ranges = {
         {month.minusMonths(1), month}, {month.plusMonths(1), month.plusMonths(4)}, {year.plusYears(1), year.plusYears(3)},
         {today.minusDays(90), today}, {quarter, quarter.plusMonths(3)}, {quarter.minusMonths(3), quarter}};
      StringBuilder expected = new StringBuilder("SELECT * FROM \"T\" WHERE ");
      for (int i = 0; i < ranges.length; i++) {
         expected.append(i == 0 ? "" : " AND ").append("\"D\" >= '").append(ranges[i][0]).append(" 00:00:00' AND \"D\" < '")
            .append(ranges[i][1]).append(" 00:00:00'");
      }
      assertEquals(expected.toString(), q("SELECT * FROM t WHERE d = LAST_MONTH() AND NEXT_N_MONTHS(3) = d AND d = NEXT_N_YEARS(2) "
         + "AND d = LAST_90_DAYS() AND d = THIS_QUARTER() AND d = LAST_QUARTER()"));
      assertEquals("SELECT * FROM \"T\" WHERE \"D\" < '" + month.minusMonths(1) + " 00:00:00'", q("SELECT * FROM t WHERE d < LAST_MONTH()"));
   }

   @Test
   void jdbcEscapesBecomeFunctions() throws Exception {
      assertEquals("SELECT UPPER(\"X\"), DATEADD('day', 1, \"D\"), LOWER(UPPER(\"X\")) FROM \"T\"",
         q("SELECT {fn UCASE(x)}, {fn TIMESTAMPADD(SQL_TSI_DAY, 1, d)}, {fn LCASE({fn UCASE(x)})} FROM t"));
   }

   @Test
   void registeredFunctionsOfLiteralsFold() throws Exception {
      assertEquals("SELECT TIMESTAMP '2024-05-01 00:00:00', TIMESTAMP '2024-05-01 00:00:00' AS \"M\", RAND() FROM \"T\" WHERE \"A\" = 2",
         q("SELECT FDMONTH('2024-05-17'), FDMONTH('2024-05-17') AS m, RAND() FROM t WHERE a = MOD(17, 5)"));
   }

   @Test
   void havingOnASelectAliasIsSentAsItsExpression() throws Exception {
      assertEquals("SELECT \"CUST\", SUM(\"TOTAL\") AS \"S\" FROM \"SALES\" GROUP BY \"CUST\" HAVING SUM(\"TOTAL\") > 400",
         q("SELECT CUST, SUM(TOTAL) AS S FROM SALES GROUP BY CUST HAVING S > 400"));
      assertEquals("SELECT \"C\" AS \"K\", COUNT(*) FROM \"T\" GROUP BY \"C\" HAVING \"C\" > 1",
         q("SELECT C AS K, COUNT(*) FROM T GROUP BY C HAVING K > 1"));
   }

   @Test
   void formulaUsingAnAliasIsRefused() throws Exception {
      SqlException e = assertThrows(SqlException.class, () -> q("SELECT a + 1 AS total, total * 2 AS dbl FROM t"));
      assertEquals("The formula DBL uses the alias TOTAL: an alias cannot be used in a formula of the same select list.", e.getMessage());
      assertEquals("SELECT \"A\" AS \"K\", \"A\" + 1 AS \"N\" FROM \"T\"", q("SELECT a AS k, k + 1 AS n FROM t"));
   }

   @Test
   void viewColumnsAndTableColumnsAreCachedApart() throws Exception {
      int[] calls = new int[1];
      ColumnInfo[] table = SALES.getColumns(null, null, "ORDERS"), view = SALES.getColumns(null, null, "CUSTOMERS");
      CachingMetadataProvider p = new CachingMetadataProvider(new MetadataSource() {
         public ColumnInfo[] getTableColumns(String c, String s, String t) { calls[0]++; return table; }
         public ColumnInfo[] getViewColumns(String c, String s, String t) { calls[0]++; return view; }
         public ProcedureParameter[] getProcedureParameters(String c, String s, String t) { return new ProcedureParameter[0]; }
         public String getDefaultCatalog() { return "DB1"; }
         public String getDefaultSchema() { return "SALES"; }
      });
      assertSame(table, p.getColumns("DB1", "SALES", "X"));
      assertSame(view, p.getViewColumns("DB1", "SALES", "X"));
      assertSame(table, p.getColumns("DB1", "SALES", "X"));
      assertEquals(2, calls[0]);
   }

   @Test
   void hanaConnectionSendsTheRewrittenQueryToTheStandIn() throws Exception {
      java.time.LocalDate month = java.time.LocalDate.now().withDayOfMonth(1).minusMonths(1);
      try (HanaStandIn server = new HanaStandIn(0, "SYSTEM", "Secret1", null, null);
           java.sql.Connection h2 = java.sql.DriverManager.getConnection(HanaStandIn.URL, "sa", "");
           java.sql.Statement st = h2.createStatement()) {
         st.execute("CREATE TABLE I6T (ID INT PRIMARY KEY, NAME VARCHAR(10), D TIMESTAMP)");
         st.execute("INSERT INTO I6T VALUES (1, 'a', TIMESTAMP '" + month.plusDays(1) + " 10:00:00'), (2, 'b', TIMESTAMP '" + month
            + " 00:00:00'), (3, 'c', TIMESTAMP '" + month + " 00:00:00'), (4, 'd', TIMESTAMP '" + month.plusMonths(1) + " 00:00:00')");
         ConfiguredDataSource ds = new ConfiguredDataSource();
         for (String[] p : new String[][] {{"Server", "127.0.0.1"}, {"Port", String.valueOf(server.getPort())}, {"User", "SYSTEM"},
            {"Password", "Secret1"}, {"Schema", "PUBLIC"}, {"QueryPassthrough", "false"}, {"OptimizeQueries", "true"}}) {
            ds.setProperty(p[0], p[1]);
         }
         HanaConnection c = new HanaConnection(ds);
         c.open();
         // H2 behind the stand-in knows neither LAST_MONTH nor FDMONTH: only the rewritten text runs
         ResultCursor r = c.executeQuery(c.createStatement(new StatementSpec("SELECT id, name || '-' || id AS tag, FDMONTH('2024-05-17') m "
            + "FROM i6t WHERE d = LAST_MONTH() AND name IS DISTINCT FROM 'b' AND (id IS NULL OR id > 0) ORDER BY id")), null, 0);
         StringBuilder rows = new StringBuilder();
         while (r.advance()) rows.append(r.getObject(0)).append(' ').append(r.getObject(1)).append(' ').append(r.getObject(2)).append(';');
         r.close();
         c.close();
         assertEquals("1 a-1 2024-05-01 00:00:00.0;3 c-3 2024-05-01 00:00:00.0;", rows.toString());
      }
   }
}

