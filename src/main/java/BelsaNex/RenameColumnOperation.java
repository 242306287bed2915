package BelsaNex;

/** RENAME COLUMN table.old TO new. */
class RenameColumnOperation extends AlterOperation {
   private final ColumnName oldColumn;
   private final ColumnName newColumn;

   RenameColumnOperation(ColumnName oldColumn, ColumnName newColumn) {
      super(AlterKind.RENAME_COLUMN, new NodeList<ColumnDefinition>());
      this.oldColumn = oldColumn;
      this.newColumn = newColumn;
   }

   public ColumnName getOldColumn() {
      return this.oldColumn;
   }

   public ColumnName getNewColumn() {
      return this.newColumn;
   }
}
