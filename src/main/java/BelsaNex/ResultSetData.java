package BelsaNex;

/**
 * A result set to send: the data source it came from, its columns and the statement its rows are read from,
 * in the text or the binary (prepared statement) row format.
 */
final class ResultSetData {
   private final ConnectionConfig source;
   private final ColumnInfo[] columns;
   private final NativeStatement statement;
   private boolean binary;

   ResultSetData(ConnectionConfig source, ColumnInfo[] columns, NativeStatement statement) {
      this.source = source;
      this.columns = columns;
      this.statement = statement;
   }

   public ConnectionConfig getSource() {
      return source;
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
