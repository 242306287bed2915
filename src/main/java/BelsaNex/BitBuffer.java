/*
 * Packs variable-width bit fields, lowest bit first, into a growable byte array and hands the
 * finished bytes out to a reader. writeBits collects bits in an int accumulator and stores them
 * two bytes at a time. flushBits stores any leftover bits as one or two bytes. readInto drains the
 * stored bytes and resets both positions once the reader catches up, so the array is reused from
 * its start.
 */
package BelsaNex;

public class BitBuffer {
   protected byte[] buffer = new byte[33068];
   int readPos;
   int writePos;
   int bitAccumulator;
   int bitCount;
   /**
    * Kept 20 bytes below the array length so the two-byte store in writeBits has room; grow
    * recomputes it after doubling.
    */
   int flushThreshold = 33048;

   public void reset() {
      this.readPos = 0;
      this.writePos = 0;
      this.bitCount = 0;
      this.bitAccumulator = 0;
   }

   public void grow() {
      byte[] newBuf = new byte[this.buffer.length * 2];
      System.arraycopy(this.buffer, 0, newBuf, 0, this.buffer.length);
      this.buffer = newBuf;
      this.flushThreshold = this.buffer.length - 20;
   }

   public void flushBits() {
      if (this.writePos + 2 > this.buffer.length) {
         this.grow();
      }

      if (this.bitCount > 0) {
         this.buffer[this.writePos++] = (byte)this.bitAccumulator;
      }

      if (this.bitCount > 8) {
         this.buffer[this.writePos++] = (byte)(this.bitAccumulator >> 8);
      }

      this.bitAccumulator = 0;
      this.bitCount = 0;
   }

   public void writeBits(int bits, int bitCount) {
      // New bits go above those already held, e.g. 3 bits 0b101 then 13 bits 0x1FFF give 0xFFFD
      // with a count of 16, stored as FD then FF.
      this.bitAccumulator |= bits << this.bitCount;
      this.bitCount += bitCount;
      if (this.bitCount >= 16) {
         if (this.writePos > this.flushThreshold) {
            this.grow();
         }

         this.buffer[this.writePos++] = (byte)this.bitAccumulator;
         this.buffer[this.writePos++] = (byte)(this.bitAccumulator >> 8);
         this.bitAccumulator >>>= 16;
         this.bitCount -= 16;
      }

   }

   public boolean isEmpty() {
      // Looks only at stored bytes; bits still waiting in the accumulator are not counted.
      return this.writePos == 0;
   }

   public int readInto(byte[] array, int off, int length) {
      // move a completed byte from the accumulator into the buffer first
      if (this.bitCount >= 8) {
         if (this.writePos == this.buffer.length) this.grow();
         this.buffer[this.writePos++] = (byte)this.bitAccumulator;
         this.bitAccumulator >>>= 8;
         this.bitCount -= 8;
      }

      // Copies at most length bytes, and each call moves at most one byte out of the accumulator.
      int bytesToCopy = Math.min(length, this.writePos - this.readPos);
      System.arraycopy(this.buffer, this.readPos, array, off, bytesToCopy);
      this.readPos += bytesToCopy;
      if (this.readPos == this.writePos) {
         this.writePos = 0;
         this.readPos = 0;
      }

      return bytesToCopy;
   }
}
