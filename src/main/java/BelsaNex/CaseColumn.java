package BelsaNex;

/**
 * CASE expression. Arguments: the operand (null for a searched CASE), then WHEN/THEN pairs,
 * then the ELSE value when their count is odd.
 */
class CaseColumn extends SqlColumn {
   private NodeList<SqlExpression> arguments;
   private final String modifiers;

   public CaseColumn(String name, NodeList<SqlExpression> arguments) {
      this(name, null, arguments, false, null);
   }

   public CaseColumn(String name, String alias, NodeList<SqlExpression> arguments) {
      this(name, alias, arguments, alias != null, null);
   }

   public CaseColumn(String name, String alias, NodeList<SqlExpression> arguments, boolean hasAlias, String modifiers) {
      this.name = name;
      this.alias = hasAlias ? alias : null;
      this.arguments = arguments;
      this.modifiers = modifiers;
   }

   public NodeList<SqlExpression> getArguments() {
      return this.arguments;
   }

   public String getModifiers() {
      return this.modifiers;
   }

   @Override
   public CaseColumn clone() {
      CaseColumn copy = (CaseColumn)super.clone();
      copy.arguments = new NodeList<>(this.arguments);
      return copy;
   }
}
