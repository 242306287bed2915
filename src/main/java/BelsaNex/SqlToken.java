package BelsaNex;

/** A token of SQL text: its kind, its text (quotes removed) and its position. */
class SqlToken {
   private final TokenType type;
   private final String text;
   final int position;

   public SqlToken(TokenType type, String text) {
      this(type, text, -1);
   }

   SqlToken(TokenType type, String text, int position) {
      this.type = type;
      this.text = text;
      this.position = position;
   }

   public TokenType getType() {
      return this.type;
   }

   public String getText() {
      return this.text;
   }

   /** True for an unquoted word equal to the keyword, any case. */
   boolean is(String keyword) {
      return (this.type == TokenType.IDENT || this.type == TokenType.OPERATOR) && this.text.equalsIgnoreCase(keyword);
   }

   @Override
   public String toString() {
      return this.text;
   }
}
