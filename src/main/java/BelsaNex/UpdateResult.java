package BelsaNex;

/**
 * The outcome of a statement without rows, as an OK packet carries it: the affected rows (the provider reports
 * no insert id, warnings or info, so those arguments are not kept).
 */
final class UpdateResult {
   private final long affectedRows;

   UpdateResult(long affectedRows, long lastInsertId, int warnings, String info) {
      this.affectedRows = affectedRows;
   }

   public long getAffectedRows() {
      return affectedRows;
   }
}
