package BelsaNex;

/**
 * The reply to a query: its result set. The context, the protocol and the more-results flag are not kept:
 * nothing writes the reply to the client.
 */
final class ResultSetResponse extends ServerResponse {
   private final ResultSetData data;

   ResultSetResponse(ConnectionContext context, Protocol protocol, ResultSetData data, boolean moreResults) {
      this.data = data;
   }

   public ResultSetData getData() {
      return data;
   }
}
