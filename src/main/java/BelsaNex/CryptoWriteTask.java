/*
 * Write task that builds an authentication packet from the stored credentials and the connection's
 * salt, then writes it to the connection's output. Any failure while building is rethrown as a
 * RuntimeException that keeps the original message and cause.
 */
package BelsaNex;

final class CryptoWriteTask extends WriteTask {
   private Credentials credentials;
   private PacketBuilder data;

   public CryptoWriteTask(Credentials credentials, ConnectionContext context) {
      super(context);
      this.credentials = credentials;
      this.data = new PacketBuilder();
   }

   @Override
   public void writeBytes() throws RuntimeException {
      byte[] authPacket;

      try {
         authPacket = AuthPacket.build(this.data, this.context.getSalt(), this.credentials.getUser(), this.credentials.getPassword(), false);
      } catch (Exception e) {
         throw new RuntimeException(StringUtil.messageOf(e), e);
      }

      this.context.getOutput().write(authPacket, 0, authPacket.length);
   }

   @Override
   public long length() {
      return -1L;
   }
}
