package BelsaNex;

/** The operation of an ALTER TABLE statement and the columns it names. */
class AlterOperation extends StatementPart {
   private final AlterKind kind;
   private final NodeList<ColumnDefinition> columns;

   AlterOperation(AlterKind kind, NodeList<ColumnDefinition> columns) {
      this.kind = kind;
      this.columns = columns;
   }

   public AlterKind getKind() {
      return this.kind;
   }

   public NodeList<ColumnDefinition> getColumns() {
      return this.columns;
   }
}
