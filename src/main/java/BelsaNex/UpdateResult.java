package BelsaNex;

/**
 * The outcome of a statement without rows, as an OK packet carries it.
 */
final class UpdateResult {
   private final long affectedRows;
   private final long lastInsertId;
   private final int warnings;
   private final String info;

   UpdateResult(long affectedRows, long lastInsertId, int warnings, String info) {
      this.affectedRows = affectedRows;
      this.lastInsertId = lastInsertId;
      this.warnings = warnings;
      this.info = info;
   }

   public long getAffectedRows() {
      return affectedRows;
   }

   public long getLastInsertId() {
      return lastInsertId;
   }

   public int getWarnings() {
      return warnings;
   }

   public String getInfo() {
      return info;
   }
}
