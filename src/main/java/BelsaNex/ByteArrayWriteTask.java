/*
 * Write task with no connection context that copies a whole byte array to an output channel in one
 * call; a null or empty array writes nothing.
 */
package BelsaNex;

final class ByteArrayWriteTask extends WriteTask {
   private byte[] data;
   private OutputChannel sink;

   public ByteArrayWriteTask(byte[] b, OutputChannel outs) {
      super(null);
      this.data = b;
      this.sink = outs;
   }

   @Override
   public void writeBytes() throws RuntimeException {
      if (this.data != null && this.data.length != 0) {
         this.sink.write(this.data, 0, this.data.length);
      }
   }

   @Override
   public long length() {
      return -1L;
   }
}
