package BelsaNex;

/**
 * The reply to a statement without rows: its UpdateResult.
 */
final class UpdateResponse extends ServerResponse {
   private final UpdateResult result;

   UpdateResponse(Protocol protocol, UpdateResult result, boolean moreResults) {
      super(protocol, moreResults);
      this.result = result;
   }

   public UpdateResult getResult() {
      return result;
   }
}
