package BelsaNex;

/**
 * Flattens nested queries (issue 6); so far it returns the query as it is.
 */
class QueryFlattener {
    public static QueryNode flatten(SelectStatement query) throws Exception {
        return query;
    }
}
