package BelsaNex;

/** Root of every query and statement node of the syntax tree. */
abstract class QueryNode implements Cloneable {
   /** The table the node reads from or writes to (FROM of a SELECT, target of a DML statement). */
   public TableRef getFrom() {
      return null;
   }

   public void setFrom(TableRef from) {
   }

   /** The select list, or null when the node has none. */
   public NodeList<SqlColumn> getColumns() {
      return null;
   }

   @Override
   public QueryNode clone() {
      try {
         return (QueryNode)super.clone();
      } catch (CloneNotSupportedException e) {
         throw new IllegalStateException(e);
      }
   }

   /** HANA SQL text of the node, with string literals quoted by quote. */
   public String toSql(String quote) {
      return SqlGenerator.render(this, quote);
   }

   @Override
   public String toString() {
      return this.toSql("'");
   }
}
