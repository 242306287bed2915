/*
 * Collects written bytes in a buffer of 10000 input blocks, encrypts them one buffer at a time and
 * passes the result to the wrapped stream. A full buffer goes through transformBlock, and the
 * last, partly filled buffer goes through transformFinalBlock. close flushes that final block and
 * then closes the wrapped stream, even when encryption fails.
 */
package BelsaNex;

import java.io.IOException;
import java.io.OutputStream;

class EncryptingOutputStream extends OutputStream {
   private OutputStream out = null;
   private CryptoTransform encryptor = null;
   private byte[] buffer = null;
   private int position = 0;

   public EncryptingOutputStream(OutputStream inOs, CryptoTransform inCryptoTransform) {
      this.out = inOs;
      this.encryptor = inCryptoTransform;
      this.buffer = new byte[CryptoSizes.inputBlockSize(this.encryptor) * 10000];
   }

   @Override
   public void flush() throws IOException {
      this.out.flush();
   }

   @Override
   public void write(int value) throws XmlException {
      // The buffer is emptied only when a new byte arrives, so a full buffer stays pending until
      // more data comes or close runs.
      if (this.position >= this.buffer.length) {
         this.flushBuffer(false);
      }

      this.buffer[this.position++] = (byte)value;
   }

   @Override
   public void write(byte[] buffer) throws XmlException {
      this.write(buffer, 0, buffer.length);
   }

   @Override
   public void write(byte[] buffer, int off, int count) {
      int total = 0;

      while(total < count) {
         if (this.position >= this.buffer.length) {
            this.flushBuffer(false);
         }

         // Each pass copies as much as fits, e.g. 25000 bytes into an empty 20000-byte buffer go
         // in as 20000, then a flush, then 5000.
         int toBeCopied = Math.min(count - total, this.buffer.length - this.position);
         System.arraycopy(buffer, off + total, this.buffer, this.position, toBeCopied);
         total += toBeCopied;
         this.position += toBeCopied;
      }

   }

   public void flushBuffer(boolean didReachEnd) {
      if (this.position != 0) {
         try {
            // Any call on a partly filled buffer, or with didReachEnd, finalizes the transform;
            // only a full buffer with didReachEnd false goes through transformBlock.
            if (this.position != this.buffer.length || didReachEnd) {
               byte[] ret = this.encryptor.transformFinalBlock(this.buffer, 0, this.position);
               this.out.write(ret);
            } else {
               byte[] temp = new byte[CryptoSizes.outputBlockSize(this.encryptor) * 10000];
               int bytesEncrypted = this.encryptor.transformBlock(this.buffer, 0, this.position, temp, 0);
               this.out.write(temp, 0, bytesEncrypted);
            }
         } catch (Exception e) {
            // Encryption errors surface as XmlException 2801, and position is left unchanged.
            throw new XmlException(2801, "Error Encrypting data: " + XmlException.messageOf(e));
         }

         this.position = 0;
      }

   }

   @Override
   public void close() throws IOException {
      try {
         this.flushBuffer(true);
         this.flush();
      } finally {
         this.out.close();
      }
   }
}
