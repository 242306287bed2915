package BelsaNex;

import java.sql.SQLFeatureNotSupportedException;

/** The SQL syntax of a database: identifier quoting and the text of DDL statements. */
abstract class SqlDialect {
   public abstract IdentifierFormat getQuoteFormat();

   /** ALTER TABLE t RENAME TO n / ALTER TABLE t RENAME COLUMN a TO b. */
   public String buildRenameStatement(SqlStatement statement) throws Exception {
      if (statement instanceof AlterTableStatement) {
         AlterTableStatement alter = (AlterTableStatement)statement;
         SqlGenerator g = SqlGenerator.create(this);
         AlterOperation op = alter.getOperation();
         if (op instanceof RenameTableOperation) {
            return "ALTER TABLE " + g.writeTable(alter.getTable()) + " RENAME TO " + g.writeTable(((RenameTableOperation)op).getNewName());
         }
         if (op instanceof RenameColumnOperation) {
            return "ALTER TABLE " + g.writeTable(alter.getTable()) + " RENAME COLUMN "
               + this.getQuoteFormat().quote(((RenameColumnOperation)op).getOldColumn().getName()) + " TO "
               + this.getQuoteFormat().quote(((RenameColumnOperation)op).getNewColumn().getName());
         }
      }
      throw new SQLFeatureNotSupportedException("The statement is not a rename statement.");
   }

   /** The text after ALTER TABLE t of an ALTER TABLE statement. */
   public String buildAlterStatement(StatementPart statement) throws Exception {
      throw new SQLFeatureNotSupportedException("This ALTER TABLE operation is not supported.");
   }

   /** name type[(length[, scale])] [DEFAULT v] [NOT NULL]. */
   public String buildColumnDefinition(ColumnDefinition column) throws Exception {
      StringBuilder buf = new StringBuilder(this.getQuoteFormat().quote(column.name)).append(' ').append(column.typeName);
      if (column.length != null) {
         buf.append('(').append(column.length).append(column.scale != null ? ", " + column.scale : "").append(')');
      }
      if (column.defaultValue != null) buf.append(" DEFAULT ").append(column.defaultValue);
      if (!column.nullable) buf.append(" NOT NULL");
      return buf.toString();
   }

   /** PRIMARY KEY(...) of the key columns, or null. */
   public String buildKeyClause(NodeList<ColumnDefinition> columns) throws Exception {
      StringBuilder keys = new StringBuilder();
      for (ColumnDefinition column : columns) {
         if (column.primaryKey) keys.append(keys.length() > 0 ? ", " : "").append(this.getQuoteFormat().quote(column.name));
      }
      return keys.length() > 0 ? "PRIMARY KEY(" + keys + ")" : null;
   }
}
