package BelsaNex;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.SQLSyntaxErrorException;
import org.junit.jupiter.api.Test;

/** SQL text through the parser, the syntax tree, SqlGenerator and the HANA dialect. */
class SqlTextTest {
   private static String hana(String sql) throws Exception {
      SqlGenerator g = SqlGenerator.create(MySqlDialect.INSTANCE);
      g.setFormat(MySqlDialect.QUOTED_FORMAT);
      return g.generate(SqlStatement.parse(sql).getQuery());
   }

   @Test
   void queriesAreRegeneratedAsHanaSql() throws Exception {
      String[][] cases = {
         {"select distinct top 10 a, t.b as x, * from s.t", "SELECT DISTINCT TOP 10 \"A\", \"T\".\"B\" AS \"X\", * FROM \"S\".\"T\""},
         {"SELECT t.* FROM cat.sch.\"Tab\" t", "SELECT \"T\".* FROM \"CAT\".\"SCH\".\"Tab\" AS \"T\""},
         {"SELECT * FROM (SELECT a FROM t) AS d WHERE d.a > 1", "SELECT * FROM (SELECT \"A\" FROM \"T\") AS \"D\" WHERE \"D\".\"A\" > 1"},
         {"select * from NativeQuery('SELECT 1 FROM DUMMY')", "SELECT * FROM NativeQuery('SELECT 1 FROM DUMMY')"},
         {"SELECT * FROM a INNER JOIN b ON a.id = b.id LEFT JOIN c ON b.x = c.x RIGHT OUTER JOIN d ON 1=1 FULL JOIN e ON TRUE CROSS JOIN f",
          "SELECT * FROM \"A\" INNER JOIN \"B\" ON \"A\".\"ID\" = \"B\".\"ID\" LEFT OUTER JOIN \"C\" ON \"B\".\"X\" = \"C\".\"X\" RIGHT OUTER JOIN \"D\" ON 1 = 1 FULL OUTER JOIN \"E\" ON TRUE CROSS JOIN \"F\""},
         {"SELECT * FROM a, ((b JOIN c ON b.k = c.k) x JOIN ((SELECT 1 k FROM dummy)) y ON x.k = y.k)",
          "SELECT * FROM \"A\", ((\"B\" INNER JOIN \"C\" ON \"B\".\"K\" = \"C\".\"K\") AS \"X\" INNER JOIN (SELECT 1 AS \"K\" FROM \"DUMMY\") AS \"Y\" ON \"X\".\"K\" = \"Y\".\"K\")"},
         {"SELECT dept, COUNT(*), SUM(DISTINCT pay) FROM emp GROUP BY dept HAVING COUNT(*) > 2 ORDER BY 2 DESC NULLS LAST, dept LIMIT 5 OFFSET 10",
          "SELECT \"DEPT\", COUNT(*), SUM(DISTINCT \"PAY\") FROM \"EMP\" GROUP BY \"DEPT\" HAVING COUNT(*) > 2 ORDER BY 2 DESC NULLS LAST, \"DEPT\" LIMIT 5 OFFSET 10"},
         {"SELECT a FROM t UNION ALL SELECT b FROM u UNION SELECT c FROM v",
          "SELECT \"A\" FROM \"T\" UNION ALL SELECT \"B\" FROM \"U\" UNION SELECT \"C\" FROM \"V\""},
         {"SELECT N'it''s', -5, 1.5, 2e3, NULL, FALSE, {d '2024-01-31'}, TIMESTAMP '2024-01-31 10:00:00', ? FROM dummy",
          "SELECT 'it''s', -5, 1.5, 2e3, NULL, FALSE, DATE '2024-01-31', TIMESTAMP '2024-01-31 10:00:00', ? FROM \"DUMMY\""},
         {"SELECT CAST(a AS DECIMAL(10,2)) c, {fn UCASE(name)}, CASE WHEN a IS NULL THEN 0 ELSE a END, CASE k WHEN 1 THEN 'x' END FROM t",
          "SELECT CAST(\"A\" AS DECIMAL(10, 2)) AS \"C\", UCASE(\"NAME\"), CASE WHEN \"A\" IS NULL THEN 0 ELSE \"A\" END, CASE \"K\" WHEN 1 THEN 'x' END FROM \"T\""},
         {"SELECT * FROM t WHERE a IS NOT NULL AND b IS DISTINCT FROM c OR NOT (d IS NOT DISTINCT FROM 1)",
          "SELECT * FROM \"T\" WHERE \"A\" IS NOT NULL AND \"B\" IS DISTINCT FROM \"C\" OR NOT (\"D\" IS NOT DISTINCT FROM 1)"},
         {"SELECT * FROM t WHERE a NOT IN (1, 2) AND b IN (SELECT x FROM u) AND c LIKE 'a!%%' ESCAPE '!' AND d NOT LIKE 'z%'",
          "SELECT * FROM \"T\" WHERE \"A\" NOT IN (1, 2) AND \"B\" IN (SELECT \"X\" FROM \"U\") AND \"C\" LIKE 'a!%%' ESCAPE '!' AND \"D\" NOT LIKE 'z%'"},
         {"SELECT * FROM t WHERE NOT EXISTS (SELECT 1 FROM u WHERE u.id = t.id) AND a > ALL (SELECT b FROM u) AND (a, b) = (1, 2)",
          "SELECT * FROM \"T\" WHERE NOT EXISTS (SELECT 1 FROM \"U\" WHERE \"U\".\"ID\" = \"T\".\"ID\") AND \"A\" > ALL (SELECT \"B\" FROM \"U\") AND (\"A\", \"B\") = (1, 2)"},
         {"SELECT CURRENT_DATE, \"CURRENT_DATE\", -(a + 1), - -1, -b FROM t", "SELECT CURRENT_DATE, \"CURRENT_DATE\", -(\"A\" + 1), -(-1), -\"B\" FROM \"T\""},
         {"SELECT (SELECT MAX(x) FROM u) m, a || '-' || b, (a + b) * c - d / 2 % 3 FROM t WHERE (a = 1 OR b = 2) AND c = 3",
          "SELECT (SELECT MAX(\"X\") FROM \"U\") AS \"M\", \"A\" || '-' || \"B\", (\"A\" + \"B\") * \"C\" - MOD(\"D\" / 2, 3) FROM \"T\" WHERE (\"A\" = 1 OR \"B\" = 2) AND \"C\" = 3"},
      };
      for (String[] c : cases) {
         assertEquals(c[1], hana(c[0]), c[0]);
         assertEquals(c[1], hana(c[1]), "regenerated text parses to the same: " + c[1]);
      }
   }

   @Test
   void zeroRowFormReplacesTopAndLimit() throws Exception {
      SqlGenerator g = SqlGenerator.create(MySqlDialect.INSTANCE);
      g.setQuery(SqlStatement.parse("SELECT TOP 5 a FROM t ORDER BY a LIMIT 3").getQuery());
      g.setLimit(new SqlToken(TokenType.NUMBER, "0"), (SqlToken)null);
      assertEquals("SELECT \"A\" FROM \"T\" ORDER BY \"A\" LIMIT 0", g.build());
      g.setQuery(SqlStatement.parse("SELECT a FROM t UNION SELECT b FROM u").getQuery());
      assertEquals("SELECT \"A\" FROM \"T\" UNION SELECT \"B\" FROM \"U\" LIMIT 0", g.build());
   }

   @Test
   void dialectRendersDdl() throws Exception {
      SqlGenerator g = SqlGenerator.create(MySqlDialect.INSTANCE);
      assertEquals("RENAME TABLE \"OLD\" TO \"New\"", g.format(SqlStatement.parse("RENAME TABLE s.old TO s.\"New\"")));
      assertEquals("RENAME COLUMN \"S\".\"T\".\"A\" TO \"B\"", g.format(SqlStatement.parse("ALTER TABLE s.t RENAME COLUMN a TO b")));
      assertEquals("ALTER TABLE \"T\" ADD (\"F\" TINYINT DEFAULT 1 NOT NULL)", g.format(SqlStatement.parse("ALTER TABLE t ADD (f BOOLEAN DEFAULT 1 NOT NULL)")));
      assertEquals("ALTER TABLE \"T\" ALTER (\"C\" CLOB)", g.format(SqlStatement.parse("ALTER TABLE t ALTER (c VARCHAR(6000))")));
      assertEquals("ALTER TABLE \"T\" ADD (\"V\" VARCHAR(20) DEFAULT 'x')", g.format(SqlStatement.parse("ALTER TABLE t ADD COLUMN v VARCHAR(20) DEFAULT 'x'")));
      assertEquals("ALTER TABLE \"T\" ADD (\"B\" BLOB NOT NULL)", g.format(SqlStatement.parse("ALTER TABLE t ADD b VARBINARY(9000) NOT NULL")));
      assertEquals("ALTER TABLE \"T\" DROP (\"C\")", g.format(SqlStatement.parse("ALTER TABLE t DROP COLUMN c")));
      assertEquals("ALTER TABLE \"T\" DROP (\"C\", \"D\")", g.format(SqlStatement.parse("ALTER TABLE t DROP (c, d)")));
      assertEquals("ALTER TABLE \"T\" ADD (\"A\" INTEGER, \"B\" DATE)", g.format(SqlStatement.parse("ALTER TABLE t ADD (a INTEGER, b DATE)")));
      AlterTableStatement add = (AlterTableStatement)SqlStatement.parse("ALTER TABLE t ADD (id INTEGER PRIMARY KEY, d DECIMAL(10,2) UNIQUE, k NVARCHAR(5) PRIMARY KEY)");
      assertEquals("\"D\" DECIMAL(10, 2)", MySqlDialect.INSTANCE.buildColumnDefinition(add.getOperation().getColumns().get(1)));
      assertEquals("PRIMARY KEY(\"ID\", \"K\"), UNIQUE(\"D\")", MySqlDialect.INSTANCE.buildKeyClause(add.getOperation().getColumns()));
   }

   @Test
   void joinPairsMatchOnBothSidesOnly() {
      PairMatcher m = new PairMatcher();
      assertTrue(m.isMatch(new JoinPair("LEFT", "A", "B"), new JoinPair("LEFT OUTER", "b", "a")));
      assertTrue(m.isMatch(new JoinPair("INNER", "A", "B"), new JoinPair("INNER", "A", "B")));
      assertFalse(m.isMatch(new JoinPair("INNER", "A", "B"), new JoinPair("INNER", "C", "A")));
   }

   @Test
   void typeMappingFindsHanaTypes() {
      TypeInfo byName = TypeMapping.findType("nvarchar", null, null, null);
      assertEquals(11, byName.typeId);
      assertEquals(12, byName.code);
      assertEquals("SMALLDECIMAL", TypeMapping.findType(null, 47, null, null).name);
      assertEquals("SMALLINT", TypeMapping.findType(null, 2, null, null).name);
      assertNull(TypeMapping.findType("NOSUCH", null, null, null));
   }

   @Test
   void syntaxErrorIsReportedWithPosition() {
      SQLSyntaxErrorException e = assertThrows(SQLSyntaxErrorException.class, () -> SqlStatement.parse("SELECT a FROM t WHERE"));
      assertTrue(e.getMessage().contains("position 22"), e.getMessage());
      e = assertThrows(SQLSyntaxErrorException.class, () -> SqlStatement.parse("SELECT a, FROM t"));
      assertTrue(e.getMessage().contains("position 11"), e.getMessage());
      assertThrows(SQLSyntaxErrorException.class, () -> SqlStatement.parse("SELECT 'open FROM t"));
      assertThrows(SQLSyntaxErrorException.class, () -> SqlStatement.parse("SELECT a FROM t extra words"));
   }
}
