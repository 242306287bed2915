package BelsaNex;

/**
 * Base of the MySQL-protocol request handlers: one client command in, one ServerResponse out.
 */
abstract class RequestHandler {
   protected final ConnectionContext context;
   protected final Protocol protocol;

   protected RequestHandler(ConnectionContext context, Protocol protocol) {
      this.context = context;
      this.protocol = protocol;
   }

   public abstract ServerResponse execute(Command command) throws Exception;

   /** Runs statements against the data source through this client connection's provider connection. */
   protected StatementExecutor executor(ConnectionConfig source) throws Exception {
      return new StatementExecutor(protocol.connectionFor(source));
   }
}
