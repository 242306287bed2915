package BelsaNex;

/** A formula: a node that defines computed values by expressions. */
class FormulaNode extends QueryNode {
   private final NodeList<SqlExpression> definitions;

   public FormulaNode(NodeList<SqlExpression> definitions) {
      this.definitions = definitions;
   }

   /** The tables the formulas read. */
   private TableRef from;

   @Override
   public TableRef getFrom() {
      return this.from;
   }

   @Override
   public void setFrom(TableRef from) {
      this.from = from;
   }

   public NodeList<SqlExpression> getDefinitions() {
      return this.definitions;
   }
}
