package BelsaNex;

/**
 * Runs a prepared query with its parameters on the provider's connection to the data source.
 */
final class StatementExecutor {
   private final HanaConnection connection;

   StatementExecutor(HanaConnection connection) {
      this.connection = connection;
   }

   NativeStatement execute(SqlStatement query, ParameterList parameters) throws Exception {
      QueryStatement statement = connection.createStatement(new StatementSpec(query, 0));
      try {
         return new NativeStatement(connection, statement, connection.executeQuery(statement, parameters, 0));
      } catch (Exception e) {
         connection.closeStatement(statement);
         throw ErrorHandler.wrap(e);
      }
   }
}
