package BelsaNex;

/** Root of every query and statement node of the syntax tree. */
abstract class QueryNode extends SqlNode {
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
      return (QueryNode)super.clone();
   }
}
