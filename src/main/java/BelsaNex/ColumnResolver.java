package BelsaNex;

/** Resolves a column reference against the columns of a select list. */
final class ColumnResolver {
   private ColumnResolver() {
   }

   /** The select-list column the reference names (by name, and by qualifier when it has one; an unqualified
    *  reference also by alias), else the reference. */
   static SqlColumn resolve(SqlColumn col, NodeList<SqlExpression> candidates) {
      if (candidates.contains(col)) return col;
      for (SqlExpression c : candidates) {
         if ( !(c instanceof SqlColumn)) continue;
         SqlColumn candidate = (SqlColumn)c;
         if (StringUtil.equalsIgnoreCase(candidate.getName(), col.getName())
            && (col.getQualifier() == null || StringUtil.equalsIgnoreCase(col.getQualifier(), candidate.getQualifier()))
            || col.getQualifier() == null && candidate.hasAlias() && StringUtil.equalsIgnoreCase(candidate.getAlias(), col.getName())) {
            return candidate;
         }
      }
      return col;
   }
}
