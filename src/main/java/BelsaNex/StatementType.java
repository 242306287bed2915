package BelsaNex;

/** Kind of a parsed statement. */
enum StatementType {
   SELECT, DDL
}
