package BelsaNex;

/** Base of every expression node. */
abstract class SqlExpression implements Cloneable {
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

   /** A copy of the node; the copies of subqueries can be changed without touching the original. */
   @Override
   public SqlExpression clone() {
      try {
         return (SqlExpression)super.clone();
      } catch (CloneNotSupportedException e) {
         throw new IllegalStateException(e);
      }
   }

   /** HANA SQL text of the expression, with string literals quoted by quote ("" gives their bare text). */
   public String toSql(String quote) {
      return SqlGenerator.render(this, quote);
   }

   @Override
   public String toString() {
      return this.toSql("'");
   }
}
