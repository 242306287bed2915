package BelsaNex;

import java.util.ArrayList;

public class ResultDecoder implements RowListener {

    private int[] indexes;
    private ArrayList<String> pending = new ArrayList<String>();
    private int rowCount;
    private String currentName = null;
    private BatchStatement statement;

    private Session session;

    public ResultDecoder(
        Session session) 
    {
        this.session = session;
    }

    @Override
    public void addBatch(
        ExecContext eContext, 
        Row row) 
            throws Exception 
    {
        this.pending.add(row.getSql());
        this.rowCount++;
    }

    @Override
    public void addParameterBatch(
        ExecContext context,
        Row row, 
        Params params) 
            throws Exception 
    {
        if (this.currentName == null) 
        {
            this.currentName = row.getSql();
            
            SqlFormatter fmt1 = SqlFormatter.getInstance();
            fmt1.setDialect(MySqlDialect.QUOTED_FORMAT);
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
            this.indexes = ((EmptyRowSet)collector.execute()).getIndices();
        }
        else {
            this.indexes = ((EmptyRowSet)this.statement.fetchResult()).getIndices();
        }

        return this.indexes;    
    }

    @Override
    public int getUpdateCount(
        int column) 
    {
        return this.indexes[column];
    }

    @Override
    public Exception getException(
        int index) 
    {
        return null;
    }

    @Override
    public int getBatchSize() 
    {
        return this.rowCount;
    }
}
