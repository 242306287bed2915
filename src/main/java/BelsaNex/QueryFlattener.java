package BelsaNex;

/**
 * Flattens nested queries: SELECT * FROM (query) [alias], with no other clause, is the query itself.
 */
class QueryFlattener {
   public static QueryNode flatten(SelectStatement query) throws Exception {
      QueryNode result = query;
      while (result instanceof SelectStatement && isPassThrough((SelectStatement)result)) {
         result = ((SelectStatement)result).getFrom().getSubquery();
      }
      return result;
   }

   private static boolean isPassThrough(SelectStatement s) {
      TableRef from = s.getFrom();
      return from != null && from.hasSubquery() && !from.hasJoin() && s.isSelectAll() && !s.isDistinct() && s.getTop() == null
         && s.getWhere() == null && (s.getGroupBy() == null || s.getGroupBy().isEmpty()) && s.getHaving() == null
         && (s.getOrderBy() == null || s.getOrderBy().isEmpty()) && s.getLimit() == null && s.getOffset() == null
         && s.getWithClause() == null;
   }
}
