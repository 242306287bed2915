package BelsaNex;

/**
 * A connection to a data source: open/close, transactions, statements and queries.
 */
public interface DataConnection {
    boolean getAutoCommit() throws Exception;

    void setAutoCommit(boolean value) throws Exception;

    void commit() throws Exception;

    void rollback() throws Exception;

    void startTransaction() throws Exception;

    void setTransactionIsolation(int value) throws Exception;

    QueryStatement createStatement(StatementSpec spec) throws Exception;

    ParameterMetadata getParameterMetadata(QueryStatement stmt) throws Exception;

    ResultCursor executeQuery(QueryStatement stmt, ParameterList params, int maxRows) throws Exception;

    void testConnection() throws Exception;

    void open() throws Exception;

    void close() throws Exception;

    void cancel() throws Exception;

    SchemaBrowser getSchemaBrowser() throws Exception;

    void closeStatement(QueryStatement stmt) throws Exception;

    void setCatalog(String name) throws Exception;
}
