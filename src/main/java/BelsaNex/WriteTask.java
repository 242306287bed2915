package BelsaNex;

/**
 * A unit of output on a MySQL-protocol connection: writeBytes() writes it to the connection's output channel.
 */
abstract class WriteTask {
   protected ConnectionContext context;

   protected WriteTask(ConnectionContext context) {
      this.context = context;
   }

   public abstract void writeBytes() throws RuntimeException;

   public abstract long length();
}
