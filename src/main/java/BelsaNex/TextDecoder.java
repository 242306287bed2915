package BelsaNex;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Text in a MySQL collation's character set (the collation id a client sends at login).
 */
final class TextDecoder {
   private TextDecoder() {
   }

   static Charset charsetOf(int collationId) {
      switch (collationId) {
         case 5: case 8: case 15: case 31: case 47: case 48: case 49: case 94:
            return Charset.forName("windows-1252");
         case 11: case 65:
            return StandardCharsets.US_ASCII;
         case 63:
            return StandardCharsets.ISO_8859_1;
         case 35: case 90:
            return StandardCharsets.UTF_16BE;
         default:
            return StandardCharsets.UTF_8;
      }
   }

   static String decode(byte[] bytes, int collationId) {
      return new String(bytes, charsetOf(collationId));
   }
}
