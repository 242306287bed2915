package BelsaNex;

/** Base of every expression node. */
abstract class SqlExpression extends SqlNode {
   protected String alias;

   /** Name of a named node (column, function), else null. */
   public String getName() {
      return null;
   }

   public String getAlias() {
      return this.alias;
   }

   public boolean hasAlias() {
      return this.alias != null;
   }

   /** The constant value of a literal, else null. */
   public TypedValue getValue() {
      return null;
   }

   @Override
   public SqlExpression clone() {
      return (SqlExpression)super.clone();
   }
}
