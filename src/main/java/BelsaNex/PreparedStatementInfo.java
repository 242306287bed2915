package BelsaNex;

/**
 * A statement prepared by COM_STMT_PREPARE: the data source it runs on, its query, the offsets of its ? markers
 * (slots), the parameter types the client sent last, and the long data sent per parameter (COM_STMT_SEND_LONG_DATA).
 */
final class PreparedStatementInfo {
   final long id;
   final ConnectionConfig source;
   final SqlStatement query;
   final int[] slots;
   final int[] types;
   final Object[] boundValues;

   PreparedStatementInfo(long id, ConnectionConfig source, String sql) {
      this.id = id;
      this.source = source;
      this.query = parse(sql);
      this.slots = markers(sql);
      this.types = new int[slots.length];
      this.boundValues = new Object[slots.length];
   }

   /** A query the parser knows returns rows; other text (DML, DDL) is sent as it is. */
   private static SqlStatement parse(String sql) {
      try {
         return SqlStatement.parse(sql);
      } catch (Exception e) {
         return new SqlStatement(sql, null, StatementType.DDL);
      }
   }

   /** Offsets of the ? markers outside quotes and comments. */
   private static int[] markers(String sql) {
      int[] found = new int[sql.length()];
      int count = 0;
      for (int i = 0; i < sql.length(); i++) {
         char c = sql.charAt(i);
         if (c == '\'' || c == '"' || c == '`') {
            int end = sql.indexOf(c, i + 1);
            i = end < 0 ? sql.length() : end;
         } else if (c == '-' && sql.startsWith("--", i) || c == '#') {
            int end = sql.indexOf('\n', i);
            i = end < 0 ? sql.length() : end;
         } else if (c == '/' && sql.startsWith("/*", i)) {
            int end = sql.indexOf("*/", i + 2);
            i = end < 0 ? sql.length() : end + 1;
         } else if (c == '?') {
            found[count++] = i;
         }
      }
      return java.util.Arrays.copyOf(found, count);
   }

   /** Appends a chunk of COM_STMT_SEND_LONG_DATA to a parameter's long data. */
   synchronized void addLongData(int index, byte[] chunk) {
      byte[] old = (byte[]) boundValues[index];
      byte[] joined = old == null ? chunk.clone() : java.util.Arrays.copyOf(old, old.length + chunk.length);
      if (old != null) {
         System.arraycopy(chunk, 0, joined, old.length, chunk.length);
      }
      boundValues[index] = joined;
   }
}
