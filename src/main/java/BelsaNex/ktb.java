package BelsaNex;

/** Set operation of two query expressions: UNION [ALL] (name kept from the obfuscated code). */
class ktb extends etb {
   private etb left;
   private etb right;
   private final boolean all;

   public ktb(etb left, etb right, boolean all) {
      this.left = left;
      this.right = right;
      this.all = all;
   }

   /** Left arm. */
   public etb r() {
      return this.left;
   }

   /** Right arm. */
   public etb v() {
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
   public ktb clone() {
      ktb copy = (ktb)super.clone();
      copy.left = this.left.clone();
      copy.right = this.right.clone();
      return copy;
   }
}
