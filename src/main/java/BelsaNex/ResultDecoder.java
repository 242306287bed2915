package BelsaNex;

import java.util.ArrayList;

public class ResultDecoder implements BatchExecutor {

    private int[] indexes;
    private ArrayList<String> pending = new ArrayList<String>();
    private int rowCount;
    private String currentName = null;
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
        QueryStatement eContext, 
        SqlStatement row) 
            throws Exception 
    {
        this.pending.add(row.getSql());
        this.rowCount++;
    }

    @Override
    public void addBatch(
        QueryStatement context,
        SqlStatement row, 
        ParameterList params) 
            throws Exception 
    {
        if (this.currentName == null) 
        {
            this.currentName = row.getSql();
            
            SqlGenerator fmt1 = SqlGenerator.create(MySqlDialect.INSTANCE);
            fmt1.setFormat(MySqlDialect.QUOTED_FORMAT);
            String sql = fmt1.format(new ColumnSpec(row, 1).parse().getStatement());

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
        this.currentName = null;
        this.rowCount = 0;
        this.pending.clear();
        this.statement = null;
        this.errors = null;
    }

    @Override
    public int[] executeBatch() 
        throws Exception 
    {
        if (this.pending.size() > 0) {
            RowCollector collector = new RowCollector(this.session);
            for (String s : this.pending) {
                collector.add(s);
            }

            this.pending.clear();
            EmptyRowSet result = (EmptyRowSet)collector.execute();
            this.indexes = result.getIndices();
            this.errors = result.getErrors();
        }
        else if (this.statement != null) {
            EmptyRowSet result = (EmptyRowSet)this.statement.fetchResult();
            this.indexes = result.getIndices();
            this.errors = result.getErrors();
            // the executed rows are done: the next batch starts afresh
            this.statement = null;
            this.currentName = null;
        }
        else {
            this.indexes = new int[0];
        }
        this.rowCount = 0;

        return this.indexes;    
    }

    @Override
    public int getUpdateCount(
        int column) 
    {
        return this.indexes[column];
    }

    @Override
    public Exception getBatchError(
        int index) 
    {
        return this.errors != null && index < this.errors.length ? this.errors[index] : null;
    }

    @Override
    public int getBatchSize() 
    {
        return this.rowCount;
    }
}
