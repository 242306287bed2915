package BelsaNex;

/**
 * Reply part RESULTSET (5). Its rows stay in the stream for ColumnReader, so it is the last part of its segment.
 */
final class ResultSetPart extends ProtocolMessage implements RowsInfo {
    private final ColumnDescriptor[] columns;

    ResultSetPart(MessageBuffer input, ColumnDescriptor[] columns) throws Exception {
        super(5, input);
        this.columns = columns;
    }

    @Override
    public void read() throws Exception {
    }

    @Override
    public void writeContent() throws Exception {
    }

    @Override
    public int getRowCount() {
        return recordLength;
    }

    public ColumnDescriptor[] getColumns() {
        return columns;
    }
}
