package BelsaNex;

/** A table function in FROM: name(arguments). */
class TableFunction {
   private final String name;
   private final NodeList<FunctionArgument> arguments;

   public TableFunction(String name, NodeList<FunctionArgument> arguments) {
      this.name = name;
      this.arguments = arguments;
   }

   public String getName() {
      return this.name;
   }

   public NodeList<FunctionArgument> getArguments() {
      return this.arguments;
   }
}
