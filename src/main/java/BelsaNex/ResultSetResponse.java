package BelsaNex;

/**
 * The reply to a query: its result set, sent on the client connection's context.
 */
final class ResultSetResponse extends ServerResponse {
   private final ConnectionContext context;
   private final ResultSetData data;

   ResultSetResponse(ConnectionContext context, Protocol protocol, ResultSetData data, boolean moreResults) {
      super(protocol, moreResults);
      this.context = context;
      this.data = data;
   }

   public ConnectionContext getContext() {
      return context;
   }

   public ResultSetData getData() {
      return data;
   }
}
