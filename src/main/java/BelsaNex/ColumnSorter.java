package BelsaNex;

/** Puts select-list columns in canonical order: by name, case-insensitive; columns without a name keep their place last. */
final class ColumnSorter {
   private ColumnSorter() {
   }

   static void sort(NodeList<SqlColumn> columns) {
      columns.sort((a, b) -> {
         String x = a.hasAlias() ? a.getAlias() : a.getName(), y = b.hasAlias() ? b.getAlias() : b.getName();
         if (x == null || y == null) return x == null ? (y == null ? 0 : 1) : -1;
         return x.compareToIgnoreCase(y);
      });
   }
}
