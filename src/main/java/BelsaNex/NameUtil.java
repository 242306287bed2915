package BelsaNex;

/** Name helpers for DDL text. */
final class NameUtil {
   private NameUtil() {
   }

   /** The bare name: a name given already quoted in the format's quote character is unquoted. */
   public static String normalize(String name, IdentifierFormat format) {
      char q = format.pattern.charAt(0);
      if (q != '%' && name != null && name.length() >= 2 && name.charAt(0) == q && name.charAt(name.length() - 1) == q) {
         return name.substring(1, name.length() - 1).replace("" + q + q, String.valueOf(q));
      }
      return name;
   }
}
