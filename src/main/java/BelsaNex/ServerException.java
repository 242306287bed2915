package BelsaNex;

/**
 * An error the MySQL-protocol server reports to its client.
 */
class ServerException extends Exception {
   ServerException(String message) {
      super(message);
   }

   ServerException(String message, Throwable cause) {
      super(message, cause);
   }
}
