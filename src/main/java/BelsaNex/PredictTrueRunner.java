package BelsaNex;

import java.util.List;

/** Drops the conditions of a WHERE clause that are true whatever the row (TRUE, 1 = 1). */
class PredictTrueRunner extends TreeVisitor {
   PredictTrueRunner(TreeVisitor parent, List<Exception> errors) {
      super(parent, errors);
   }

   @Override
   public void visit(QueryNode node, MetadataProvider metadata, QueryContext context) {
      for (SelectStatement select : selects(node)) {
         if (select.getWhere() != null) select.setWhere(dropTrue(select.getWhere()));
      }
   }

   private static SqlExpression dropTrue(SqlExpression e) {
      if (isTrue(e)) return null;
      if (e instanceof LogicalCondition && ((LogicalCondition)e).getOperator() == LogicalOperator.And) {
         LogicalCondition c = (LogicalCondition)e;
         SqlExpression l = dropTrue(c.getLeft()), r = dropTrue(c.getRight());
         if (l == null || r == null) return l == null ? r : l;
         return l == c.getLeft() && r == c.getRight() ? e : new LogicalCondition(l, LogicalOperator.And, r);
      }
      return e;
   }

   private static boolean isTrue(SqlExpression e) {
      if (e instanceof SqlLiteral) return ((SqlLiteral)e).getType() == ValueType.BOOLEAN && "TRUE".equalsIgnoreCase(((SqlLiteral)e).getText());
      if (!(e instanceof ComparisonCondition)) return false;
      ComparisonCondition c = (ComparisonCondition)e;
      return c.getOperator() == ComparisonOperator.EQUAL && c.getLeft() instanceof SqlLiteral && c.getRight() instanceof SqlLiteral
         && ((SqlLiteral)c.getLeft()).getType() != ValueType.NULL && ((SqlLiteral)c.getLeft()).getType() == ((SqlLiteral)c.getRight()).getType()
         && ((SqlLiteral)c.getLeft()).getText().equals(((SqlLiteral)c.getRight()).getText());
   }
}
