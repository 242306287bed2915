package BelsaNex;

/**
 * Rewrites a statement for HANA, by level: 1 lowers JDBC escapes and relative date ranges (TimeFunctionRewriter);
 * 2 resolves names: binds column references to their tables (ExpressionRewriter, with metadata) and HAVING aliases
 * (QueryRewriter); 3 simplifies: NOT NULL key columns IS NULL (RestrictionRewriter, with metadata), a || b || c
 * (ConcatFlattener) and registered functions of literals (FunctionFolder).
 */
class QueryOptimizer {
    private int level;
    private final MetadataProvider metadata;
    private final ConnectionConfig config;

    public QueryOptimizer(MetadataProvider metadata, ConnectionConfig config) {
        this.metadata = metadata;
        this.config = config;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void optimize(SqlStatement statement) throws Exception {
        if (statement == null || statement.getQuery() == null) return;
        SelectStatement select = statement.getSelect();
        TableRef from = select == null ? null : select.getFrom();
        SqlRuntime.setDefaultTable(from != null && !from.hasJoin() && from.isUserTable() ? from : null);
        try {
            if (this.level >= 1) {
                TimeFunctionRewriter time = new TimeFunctionRewriter();
                time.setConfig(this.config);
                time.rewrite(statement);
            }
            if (this.level >= 2) {
                if (this.metadata != null) {
                    new DelegatingVisitor(null, this.metadata).visit(statement.getQuery(), this.metadata, QueryContext.of(statement.getQuery()));
                }
                if (statement.getQuery() instanceof QueryExpression) new QueryRewriter(statement, false).rewrite(statement);
            }
            if (this.level >= 3) {
                if (this.metadata != null) new RestrictionRewriter(this.metadata).rewrite(statement);
                new RuleRewriter(new ConcatFlattener()).rewrite(statement);
                new RuleRewriter(new FunctionFolder()).rewrite(statement);
            }
        } finally {
            SqlRuntime.setDefaultTable(null);
        }
    }

    /** Runs an expression rule over every expression of a statement. */
    private static final class RuleRewriter extends SqlRewriter {
        private final ExpressionRule rule;

        RuleRewriter(ExpressionRule rule) {
            this.rule = rule;
        }

        @Override
        protected SqlExpression rewriteExpression(SqlExpression e) throws Exception {
            if (e != null && this.rule.matches(e, null)) return this.rule.rewrite(e, null);
            return super.rewriteExpression(e);
        }
    }
}
