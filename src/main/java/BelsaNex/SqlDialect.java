package BelsaNex;

import java.sql.SQLFeatureNotSupportedException;

/** The SQL syntax of a database: identifier quoting and, where a dialect writes them, the text of DDL statements. */
abstract class SqlDialect {
   public abstract IdentifierFormat getQuoteFormat();

   /** RENAME TABLE / RENAME COLUMN text of a dialect that writes it. */
   public String buildRenameStatement(SqlStatement statement) throws Exception {
      throw new SQLFeatureNotSupportedException("The statement is not a rename statement.");
   }

   /** The text after ALTER TABLE t of an ALTER TABLE statement. */
   public String buildAlterStatement(StatementPart statement) throws Exception {
      throw new SQLFeatureNotSupportedException("This ALTER TABLE operation is not supported.");
   }

   /** name type[(length[, scale])] [DEFAULT v] [NOT NULL]. */
   public String buildColumnDefinition(ColumnDefinition column) throws Exception {
      throw new SQLFeatureNotSupportedException("Column definitions are not supported.");
   }

   /** PRIMARY KEY(...) of the key columns, or null. */
   public String buildKeyClause(NodeList<ColumnDefinition> columns) throws Exception {
      throw new SQLFeatureNotSupportedException("Key clauses are not supported.");
   }
}
