package BelsaNex;

/**
 * The id of a prepared statement.
 */
interface StatementInfo {
    byte[] getStatementId();
}
