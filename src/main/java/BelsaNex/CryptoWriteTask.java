package BelsaNex;

final class CryptoWriteTask extends WriteTask {
   private Credentials wrapper;
   private PacketBuilder data;

   public CryptoWriteTask(Credentials wrapper, ConnectionContext context) {
      super(context);
      this.wrapper = wrapper;
      this.data = new PacketBuilder();
   }

   @Override
   public void writeBytes() throws RuntimeException {
      byte[] procData;

      try {
         procData = AuthPacket.build(this.data, this.context.getSalt(), this.wrapper.getUser(), this.wrapper.getPassword(), false);
      } catch (Exception e) {
         throw new RuntimeException(StringUtil.messageOf(e), e);
      }

      this.context.getOutput().write(procData, 0, procData.length);
   }

   @Override
   public long length() {
      return -1L;
   }
}
