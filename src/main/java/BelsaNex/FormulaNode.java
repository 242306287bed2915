package BelsaNex;

/** A formula: a node that defines computed values by expressions. */
class FormulaNode extends QueryNode {
   private final NodeList<SqlExpression> definitions;

   public FormulaNode(NodeList<SqlExpression> definitions) {
      this.definitions = definitions;
   }

   public NodeList<SqlExpression> getDefinitions() {
      return this.definitions;
   }
}
