package BelsaNex;

/** A row value (a, b, ...), also the value list of IN. */
class RowValue extends SqlExpression {
   private SqlExpression[] elements;

   public RowValue(SqlExpression[] elements) {
      this.elements = elements;
   }

   public SqlExpression[] getElements() {
      return this.elements;
   }

   @Override
   public RowValue clone() {
      RowValue copy = (RowValue)super.clone();
      copy.elements = this.elements.clone();
      return copy;
   }
}
