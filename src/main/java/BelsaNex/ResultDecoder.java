/*
 * Collects a batch in one of two ways: plain statements are queued as SQL text and sent together
 * through a RowCollector, while parameterized statements prepare one BatchStatement on the first
 * call and bind each later parameter list to it. executeBatch reads the indices and errors back
 * from the resulting EmptyRowSet. rowCount counts the rows added since the last execute or clear.
 */
package BelsaNex;

import java.util.ArrayList;

public class ResultDecoder implements BatchExecutor {

    private int[] updateCounts;
    private ArrayList<String> pending = new ArrayList<String>();
    private int rowCount;
    private String preparedSql = null;
    private BatchStatement statement;
    private Exception[] errors;

    private Session session;

    public ResultDecoder(
        Session session) 
    {
        this.session = session;
    }

    @Override
    public void addBatch(
        QueryStatement stmt, 
        SqlStatement sqlStatement) 
            throws Exception 
    {
        this.pending.add(sqlStatement.getSql());
        this.rowCount++;
    }

    @Override
    public void addBatch(
        QueryStatement stmt,
        SqlStatement sqlStatement, 
        ParameterList params) 
            throws Exception 
    {
        // Only the first parameterized call's SQL is reformatted with the MySQL quoted format and
        // executed; later calls bind to that statement whatever SQL they carry, until executeBatch
        // or clearBatch resets preparedSql.
        if (this.preparedSql == null) 
        {
            this.preparedSql = sqlStatement.getSql();
            
            SqlGenerator generator = SqlGenerator.create(MySqlDialect.INSTANCE);
            generator.setFormat(MySqlDialect.QUOTED_FORMAT);
            String sql = generator.format(new ColumnSpec(sqlStatement, 1).parse().getStatement());

            this.statement = new BatchStatement(this.session,sql);
            this.statement.execute();
        }
        
        this.statement.bindParameters(params, null);
        this.rowCount++;
    }

    @Override
    public void clearBatch() 
        throws Exception 
    {
        this.preparedSql = null;
        this.rowCount = 0;
        this.pending.clear();
        this.statement = null;
        this.errors = null;
    }

    @Override
    public int[] executeBatch() 
        throws Exception 
    {
        // Queued plain SQL takes precedence; a prepared statement added alongside it is kept for a
        // later call.
        if (this.pending.size() > 0) {
            RowCollector collector = new RowCollector(this.session);
            for (String s : this.pending) {
                collector.add(s);
            }

            this.pending.clear();
            EmptyRowSet result = (EmptyRowSet)collector.execute();
            this.updateCounts = result.getIndices();
            this.errors = result.getErrors();
        }
        else if (this.statement != null) {
            EmptyRowSet result = (EmptyRowSet)this.statement.fetchResult();
            this.updateCounts = result.getIndices();
            this.errors = result.getErrors();
            // the executed rows are done: the next batch starts afresh
            this.statement = null;
            this.preparedSql = null;
        }
        else {
            // With nothing added the result is an empty array, and errors keeps any earlier value.
            this.updateCounts = new int[0];
        }
        this.rowCount = 0;

        return this.updateCounts;    
    }

    @Override
    public int getUpdateCount(
        int index) 
    {
        // There is no bounds check: an index past the counts, or a call before any executeBatch,
        // throws.
        return this.updateCounts[index];
    }

    @Override
    public Exception getBatchError(
        int index) 
    {
        // Returns null when no errors were recorded or the index is past the end of the array.
        return this.errors != null && index < this.errors.length ? this.errors[index] : null;
    }

    @Override
    public int getBatchSize() 
    {
        return this.rowCount;
    }
}
