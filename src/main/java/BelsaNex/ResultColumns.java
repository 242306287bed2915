package BelsaNex;

/**
 * The column definitions a MySQL result set starts with, from the provider's result-set metadata.
 */
final class ResultColumns {
   private ResultColumns() {
   }

   static ColumnInfo[] readColumns(NativeStatement statement, int clientFlags) {
      ColumnDescriptor[] columns = statement.getColumns();
      ColumnInfo[] result = new ColumnInfo[columns.length];
      for (int i = 0; i < columns.length; i++) {
         ColumnDescriptor c = columns[i];
         TypeInfo type = TypeMapping.findType(null, c.dataType, null, null);
         String schema = (clientFlags & Protocol.CLIENT_NO_SCHEMA) != 0 ? null : c.schemaName;
         String name = c.displayName != null ? c.displayName : c.columnName;
         result[i] = new ColumnInfo(null, schema, c.tableName, name, type != null ? type.name : "VARCHAR",
            type != null ? type.code : java.sql.Types.VARCHAR, c.length, c.fraction, (c.options & 2) != 0, false, i + 1);
      }
      return result;
   }
}
