package BelsaNex;

/**
 * A result set to send: its columns and the statement its rows are read from, in the text or the binary
 * (prepared statement) row format. The data source it came from is not kept.
 */
final class ResultSetData {
   private final ColumnInfo[] columns;
   private final NativeStatement statement;
   private boolean binary;

   ResultSetData(ConnectionConfig source, ColumnInfo[] columns, NativeStatement statement) {
      this.columns = columns;
      this.statement = statement;
   }

   public ColumnInfo[] getColumns() {
      return columns;
   }

   public NativeStatement getStatement() {
      return statement;
   }

   public boolean isBinary() {
      return binary;
   }

   public void setBinary(boolean binary) {
      this.binary = binary;
   }
}
