package BelsaNex;

/** The default dialect: standard SQL with double-quoted identifiers. */
class BasicSqlDialect extends SqlDialect {
   private static final IdentifierFormat FORMAT = new IdentifierFormat("\"%s\"", "?", true, false, true, false, false, false);
   private final Object owner;

   public BasicSqlDialect(Object owner) {
      this.owner = owner;
   }

   @Override
   public IdentifierFormat getQuoteFormat() {
      return FORMAT;
   }
}
