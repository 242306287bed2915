package BelsaNex;

/**
 * The reply to a statement without rows: its UpdateResult. The protocol and the more-results flag are not kept:
 * nothing writes the reply to the client.
 */
final class UpdateResponse extends ServerResponse {
   private final UpdateResult result;

   UpdateResponse(Protocol protocol, UpdateResult result, boolean moreResults) {
      this.result = result;
   }

   public UpdateResult getResult() {
      return result;
   }
}
