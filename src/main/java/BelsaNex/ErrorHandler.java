package BelsaNex;

/**
 * Turns what fails while serving a MySQL command into the ServerException reported to the client.
 */
final class ErrorHandler {
   private ErrorHandler() {
   }

   static ServerException wrap(Exception e) {
      return e instanceof ServerException ? (ServerException) e : new ServerException(StringUtil.messageOf(e), e);
   }
}
