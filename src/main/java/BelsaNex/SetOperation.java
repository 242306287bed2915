package BelsaNex;

/** Set operation of two query expressions: UNION [ALL]. */
class SetOperation extends QueryExpression {
   private QueryExpression left;
   private QueryExpression right;
   private final boolean all;

   public SetOperation(QueryExpression left, QueryExpression right, boolean all) {
      this.left = left;
      this.right = right;
      this.all = all;
   }

   /** Left arm. */
   public QueryExpression getLeft() {
      return this.left;
   }

   /** Right arm. */
   public QueryExpression getRight() {
      return this.right;
   }

   public boolean isAll() {
      return this.all;
   }

   @Override
   public NodeList<SqlColumn> getColumns() {
      return this.left.getColumns();
   }

   @Override
   public void setColumns(NodeList<SqlColumn> columns) {
      this.left.setColumns(columns);
   }

   @Override
   public SqlExpression getWhere() {
      return null;
   }

   @Override
   public void setWhere(SqlExpression where) {
      throw new UnsupportedOperationException("A set operation has no WHERE clause.");
   }

   @Override
   public SetOperation clone() {
      SetOperation copy = (SetOperation)super.clone();
      copy.left = this.left.clone();
      copy.right = this.right.clone();
      return copy;
   }
}
