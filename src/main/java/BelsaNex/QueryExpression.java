package BelsaNex;

/** A query expression: a SELECT block or a set operation of them. */
abstract class QueryExpression extends QueryNode {
   NodeList<SortKey> orderBy;
   SqlExpression limit;
   SqlExpression offset;

   public abstract void setColumns(NodeList<SqlColumn> columns);

   public abstract SqlExpression getWhere();

   public abstract void setWhere(SqlExpression where);

   public NodeList<SortKey> getOrderBy() {
      return this.orderBy;
   }

   public SqlExpression getLimit() {
      return this.limit;
   }

   public SqlExpression getOffset() {
      return this.offset;
   }

   @Override
   public QueryExpression clone() {
      QueryExpression copy = (QueryExpression)super.clone();
      copy.orderBy = this.orderBy == null ? null : new NodeList<>(this.orderBy);
      return copy;
   }
}
