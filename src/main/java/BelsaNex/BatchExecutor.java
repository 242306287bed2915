package BelsaNex;

/**
 * Runs batches of DML statements.
 */
public interface BatchExecutor
{
	public void addBatch(QueryStatement stmt, SqlStatement sql) throws Exception;

	public void addBatch(QueryStatement stmt, SqlStatement sql, ParameterList parameters) throws Exception;

	public void clearBatch() throws Exception;

	public int[] executeBatch() throws Exception;

	public int getUpdateCount(int index);

	public Exception getBatchError(int index);

	public int getBatchSize();
}
