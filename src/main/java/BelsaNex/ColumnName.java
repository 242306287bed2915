package BelsaNex;

/** A column name of a DDL statement. */
final class ColumnName {
   private final String name;

   ColumnName(String name) {
      this.name = name;
   }

   public String getName() {
      return this.name;
   }
}
