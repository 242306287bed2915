package BelsaNex;

/**
 * What a MySQL-protocol request handler returns to its client connection.
 */
class ServerResponse {
   private final Protocol protocol;
   private final boolean moreResults;

   ServerResponse(Protocol protocol, boolean moreResults) {
      this.protocol = protocol;
      this.moreResults = moreResults;
   }

   public Protocol getProtocol() {
      return protocol;
   }

   /** SERVER_MORE_RESULTS_EXISTS: another result follows this one. */
   public boolean hasMoreResults() {
      return moreResults;
   }
}
