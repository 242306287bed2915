package BelsaNex;

/** The clause of a SELECT that a rewriter is in. */
enum SqlClause {
   NONE, COLUMNS, FROM, WHERE, GROUPBY, HAVING, ORDERBY
}
