package BelsaNex;

/** A SELECT block: SELECT [DISTINCT] [TOP n] columns FROM ... WHERE ... GROUP BY ... HAVING ... */
class SelectStatement extends QueryExpression {
   boolean distinct;
   SqlExpression top;
   private NodeList<SqlColumn> columns = new NodeList<>();
   private TableRef from;
   private SqlExpression where;
   NodeList<SqlExpression> groupBy;
   SqlExpression having;
   QueryNode withClause;

   public SelectStatement(TableRef from) {
      this.from = from;
   }

   @Override
   public NodeList<SqlColumn> getColumns() {
      return this.columns;
   }

   public NodeList<SqlColumn> getSelectItems() {
      return this.columns;
   }

   @Override
   public void setColumns(NodeList<SqlColumn> columns) {
      this.columns = columns;
   }

   @Override
   public TableRef getFrom() {
      return this.from;
   }

   @Override
   public void setFrom(TableRef from) {
      this.from = from;
   }

   @Override
   public SqlExpression getWhere() {
      return this.where;
   }

   @Override
   public void setWhere(SqlExpression where) {
      this.where = where;
   }

   public QueryNode getWithClause() {
      return this.withClause;
   }

   public boolean isDistinct() {
      return this.distinct;
   }

   /** True for a select list that is a single unqualified *. */
   public boolean isSelectAll() {
      return this.columns.size() == 1 && this.columns.get(0) instanceof WildcardColumn
         && this.columns.get(0).getQualifier() == null;
   }

   /** The joins of the FROM chain, in order. */
   public NodeList<JoinClause> getJoins() {
      NodeList<JoinClause> joins = new NodeList<>();
      for (TableRef t = this.from; t != null && t.getJoin() != null; t = t.getJoin().getTable()) {
         joins.add(t.getJoin());
      }
      return joins;
   }

   public NodeList<SqlExpression> getGroupBy() {
      return this.groupBy;
   }

   public SqlExpression getHaving() {
      return this.having;
   }

   public SqlExpression getTop() {
      return this.top;
   }

   @Override
   public SelectStatement clone() {
      SelectStatement copy = (SelectStatement)super.clone();
      copy.columns = new NodeList<>(this.columns);
      copy.groupBy = this.groupBy == null ? null : new NodeList<>(this.groupBy);
      return copy;
   }
}
