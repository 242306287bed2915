package BelsaNex;

import java.math.BigDecimal;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * One parameter value of COM_STMT_EXECUTE in the MySQL binary protocol, by its column type code.
 */
final class ValueDecoder {
   private ValueDecoder() {
   }

   static Object read(int type, PacketReader reader, Charset charset) throws ServerException {
      switch (type) {
         case 1: // TINY
            return (int) (byte) reader.readByte();
         case 2: // SHORT
         case 13: // YEAR
            return (int) (short) reader.readShort();
         case 3: // LONG
         case 9: // INT24
            return reader.readInt();
         case 8: // LONGLONG
            return reader.readLong();
         case 4: // FLOAT
            return Float.intBitsToFloat(reader.readInt());
         case 5: // DOUBLE
            return Double.longBitsToDouble(reader.readLong());
         case 0: // DECIMAL
         case 246: // NEWDECIMAL
            return new BigDecimal(new String(reader.readLengthEncodedBytes(), StandardCharsets.US_ASCII));
         case 6: // NULL
            return null;
         case 7: // TIMESTAMP
         case 10: // DATE
         case 12: // DATETIME
            return readDateTime(type, reader);
         case 11: // TIME
            return readTime(reader);
         case 15: // VARCHAR
         case 247: // ENUM
         case 248: // SET
         case 253: // VAR_STRING
         case 254: // STRING
            return new String(reader.readLengthEncodedBytes(), charset);
         case 16: // BIT
         case 249: // TINY_BLOB
         case 250: // MEDIUM_BLOB
         case 251: // LONG_BLOB
         case 252: // BLOB
            return reader.readLengthEncodedBytes();
         default:
            throw new ServerException(Messages.format("Unsupported parameter type {0}.", type));
      }
   }

   /** Length 0, 8 or 12, then negative (1 byte), days (4 bytes), hour, minute, second, microseconds (4 bytes). */
   private static Object readTime(PacketReader reader) throws ServerException {
      int length = reader.readByte();
      int[] f = new int[6];
      if (length >= 8) {
         f[0] = reader.readByte();
         f[1] = reader.readInt();
         f[2] = reader.readByte();
         f[3] = reader.readByte();
         f[4] = reader.readByte();
      }
      if (length >= 12) {
         f[5] = reader.readInt();
      }
      if (f[0] != 0 || f[1] != 0) {
         throw new ServerException("A TIME parameter outside 00:00:00 to 23:59:59 is not supported.");
      }
      return java.sql.Time.valueOf(java.time.LocalTime.of(f[2], f[3], f[4], f[5] * 1000));
   }

   /** Length 0, 4, 7 or 11, then year (2 bytes), month, day, hour, minute, second, microseconds (4 bytes). */
   private static Object readDateTime(int type, PacketReader reader) throws ServerException {
      int length = reader.readByte();
      int[] f = new int[7];
      f[1] = 1;
      f[2] = 1;
      if (length >= 4) {
         f[0] = reader.readShort();
         f[1] = reader.readByte();
         f[2] = reader.readByte();
      }
      if (length >= 7) {
         f[3] = reader.readByte();
         f[4] = reader.readByte();
         f[5] = reader.readByte();
      }
      if (length >= 11) {
         f[6] = reader.readInt();
      }
      if (type == 10) {
         return java.sql.Date.valueOf(java.time.LocalDate.of(f[0], f[1], f[2]));
      }
      return java.sql.Timestamp.valueOf(java.time.LocalDateTime.of(f[0], f[1], f[2], f[3], f[4], f[5], f[6] * 1000));
   }
}
