package BelsaNex;

/** A function call name([DISTINCT] args); a JDBC escape {fn name(args)} has the name "fn name". */
class SqlFunctionCall extends SqlColumn {
   private NodeList<SqlExpression> arguments;
   private final String qualifier;
   private final String modifiers;
   private final Object function;
   /** True for a function written without parentheses, such as CURRENT_DATE. */
   boolean niladic;

   public SqlFunctionCall(String name, NodeList<SqlExpression> arguments) {
      this(name, null, arguments, null);
   }

   public SqlFunctionCall(String name, String alias, NodeList<SqlExpression> arguments) {
      this(name, alias, arguments, null);
   }

   public SqlFunctionCall(String name, String alias, NodeList<SqlExpression> arguments, String qualifier) {
      this(name, alias, arguments, qualifier, null, null);
   }

   public SqlFunctionCall(String name, String alias, NodeList<SqlExpression> arguments, boolean hasAlias, String modifiers, Object function) {
      this(name, hasAlias ? alias : null, arguments, null, modifiers, function);
   }

   SqlFunctionCall(String name, String alias, NodeList<SqlExpression> arguments, String qualifier, String modifiers, Object function) {
      this.name = name;
      this.alias = alias;
      this.arguments = arguments == null ? new NodeList<SqlExpression>() : arguments;
      this.qualifier = qualifier;
      this.modifiers = modifiers;
      this.function = function;
   }

   public NodeList<SqlExpression> getArguments() {
      return this.arguments;
   }

   /** Schema that qualifies the function name, else null. */
   @Override
   public String getQualifier() {
      return this.qualifier;
   }

   public boolean isEscapeFunction() {
      return this.name != null && this.name.startsWith("fn ");
   }

   /** DISTINCT or ALL before the arguments of an aggregate, else null. */
   public String getModifiers() {
      return this.modifiers;
   }

   public Object getFunction() {
      return this.function;
   }

   @Override
   public SqlFunctionCall clone() {
      SqlFunctionCall copy = (SqlFunctionCall)super.clone();
      copy.arguments = new NodeList<>(this.arguments);
      return copy;
   }
}
