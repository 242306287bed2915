package BelsaNex;

/** A parsed RENAME TABLE / RENAME COLUMN / ALTER TABLE statement. */
class AlterTableStatement extends SqlStatement {
   private final TableName table;
   private final AlterOperation operation;

   AlterTableStatement(String text, TableName table, AlterOperation operation) {
      super(text, null, StatementType.DDL);
      this.table = table;
      this.operation = operation;
   }

   public TableName getTable() {
      return this.table;
   }

   public AlterOperation getOperation() {
      return this.operation;
   }
}
