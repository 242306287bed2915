package BelsaNex;

/** A named expression that can stand in a select list. */
abstract class SqlColumn extends SqlExpression {
   protected String name;

   @Override
   public String getName() {
      return this.name;
   }

   /** Table name or alias that qualifies the column, else null. */
   public String getQualifier() {
      return null;
   }

   /** Schema that qualifies the column, else null. */
   public String getSchema() {
      return null;
   }
}
