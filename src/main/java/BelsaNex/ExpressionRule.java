package BelsaNex;

/** A rule that rewrites expressions it matches (driven by ExpressionRewriter.apply). */
interface ExpressionRule {
   boolean matches(SqlExpression e, SqlExpression parent);

   SqlExpression rewrite(SqlExpression e, SqlExpression parent) throws Exception;
}
