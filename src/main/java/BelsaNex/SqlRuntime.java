package BelsaNex;

/** State of the statement being rewritten on this thread. */
final class SqlRuntime {
   private static final ThreadLocal<TableRef> DEFAULT_TABLE = new ThreadLocal<>();

   private SqlRuntime() {
   }

   /** The table an unbound column reference reads: the only FROM table of the statement being optimized, else null. */
   static TableRef getDefaultTable() {
      return DEFAULT_TABLE.get();
   }

   static void setDefaultTable(TableRef table) {
      if (table == null) DEFAULT_TABLE.remove();
      else DEFAULT_TABLE.set(table);
   }
}
