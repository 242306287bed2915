package BelsaNex;

/**
 * Rewrites a statement at an optimization level (issue 6); so far it leaves the statement as it is.
 */
class QueryOptimizer {
    private int level;

    public void setLevel(int level) {
        this.level = level;
    }

    public void optimize(SqlStatement statement) throws Exception {
    }
}
