package BelsaNex;

/** Kinds of SQL tokens. */
enum TokenType {
   IDENT, QUOTED_IDENT, STRING, NUMBER, OPERATOR, PARAM, EOF
}
