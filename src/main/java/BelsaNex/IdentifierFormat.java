package BelsaNex;

/** How identifiers are written: a pattern such as "\"%s\"" around the name, and the parameter marker (a-f: unused options). */
class IdentifierFormat {
   final String pattern;
   final String marker;

   public IdentifierFormat(String pattern, String marker, boolean a, boolean b, boolean c, boolean d, boolean e, boolean f) {
      this.pattern = pattern;
      this.marker = marker;
   }

   /** The name written with the pattern; a quote character of the pattern inside the name is doubled. */
   public String quote(String name) {
      char q = this.pattern.charAt(0);
      String body = q == '%' ? name : name.replace(String.valueOf(q), "" + q + q);
      return this.pattern.replace("%s", body);
   }
}
