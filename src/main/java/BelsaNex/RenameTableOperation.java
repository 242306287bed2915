package BelsaNex;

/** RENAME TABLE old TO new. */
class RenameTableOperation extends AlterOperation {
   private final TableName newName;

   RenameTableOperation(TableName newName) {
      super(AlterKind.RENAME_TABLE, new NodeList<ColumnDefinition>());
      this.newName = newName;
   }

   public TableName getNewName() {
      return this.newName;
   }
}
