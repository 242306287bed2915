package BelsaNex;

/** Root of the query and expression nodes of the syntax tree: copies and HANA SQL text. */
abstract class SqlNode implements Cloneable {
   /** A shallow copy; subclasses copy the lists and subqueries a rewriter may change. */
   @Override
   public SqlNode clone() {
      try {
         return (SqlNode)super.clone();
      } catch (CloneNotSupportedException e) {
         throw new IllegalStateException(e);
      }
   }

   /** HANA SQL text of the node, with string literals quoted by quote ("" gives their bare text). */
   public String toSql(String quote) {
      return SqlGenerator.render(this, quote);
   }

   @Override
   public String toString() {
      return this.toSql("'");
   }
}
