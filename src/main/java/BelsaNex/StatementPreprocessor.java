package BelsaNex;

/**
 * Prepares a parsed statement for the rewriters (issue 6); so far it leaves the statement as it is.
 */
class StatementPreprocessor {
    public void process(SqlStatement statement) throws Exception {
    }
}
