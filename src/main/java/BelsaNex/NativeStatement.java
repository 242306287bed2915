package BelsaNex;

/**
 * A statement run on the provider's connection: its update count, or its rows and their columns.
 */
final class NativeStatement implements AutoCloseable {
   private final HanaConnection connection;
   private final QueryStatement statement;
   private final ResultCursor cursor;

   NativeStatement(HanaConnection connection, QueryStatement statement, ResultCursor cursor) {
      this.connection = connection;
      this.statement = statement;
      this.cursor = cursor;
   }

   public int getUpdateCount() {
      return cursor.getUpdateCount();
   }

   /** The columns of the result set; empty when there is none. */
   public ColumnDescriptor[] getColumns() {
      ColumnDescriptor[] columns = cursor.getColumns();
      return columns != null ? columns : new ColumnDescriptor[0];
   }

   public boolean next() throws Exception {
      return cursor.advance();
   }

   /** The value of a column (0-based) of the current row. */
   public Object getValue(int index) throws Exception {
      return cursor.getObject(index);
   }

   @Override
   public void close() throws Exception {
      try {
         cursor.close();
      } finally {
         connection.closeStatement(statement);
      }
   }
}
