package BelsaNex;

/**
 * Reads MySQL packet fields: little-endian integers, length-encoded integers and strings. Reading past the end
 * is a malformed packet.
 */
final class PacketReader {
   private final byte[] data;
   private int position;

   PacketReader(byte[] data) {
      this.data = data;
   }

   public int remaining() {
      return data.length - position;
   }

   private void need(int n) throws ServerException {
      if (n < 0 || n > remaining()) {
         throw new ServerException(Messages.get("Malformed packet."));
      }
   }

   public int readByte() throws ServerException {
      need(1);
      return data[position++] & 0xFF;
   }

   public int readShort() throws ServerException {
      return readByte() | readByte() << 8;
   }

   public int readInt() throws ServerException {
      return readShort() | readShort() << 16;
   }

   public long readLong() throws ServerException {
      return (readInt() & 0xFFFFFFFFL) | (long) readInt() << 32;
   }

   public byte[] readBytes(int n) throws ServerException {
      need(n);
      byte[] result = new byte[n];
      System.arraycopy(data, position, result, 0, n);
      position += n;
      return result;
   }

   /** A length-encoded integer: below 251 in one byte, else 0xFC + 2, 0xFD + 3 or 0xFE + 8 bytes. */
   public long readLengthEncodedInt() throws ServerException {
      int first = readByte();
      switch (first) {
         case 0xFC:
            return readShort();
         case 0xFD:
            return readShort() | readByte() << 16;
         case 0xFE:
            return readLong();
         default:
            if (first >= 0xFB) {
               throw new ServerException(Messages.get("Malformed packet."));
            }
            return first;
      }
   }

   public byte[] readLengthEncodedBytes() throws ServerException {
      long length = readLengthEncodedInt();
      need((int) Math.min(length, Integer.MAX_VALUE));
      return readBytes((int) length);
   }
}
