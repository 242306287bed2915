package BelsaNex;

/** The default dialect: standard SQL with double-quoted identifiers. */
class BasicSqlDialect extends SqlDialect {
   /** owner: the connection the dialect serves (unused: the dialect has no state). */
   public BasicSqlDialect(Object owner) {
   }

   @Override
   public IdentifierFormat getQuoteFormat() {
      return MySqlDialect.QUOTED_FORMAT;
   }
}
