package BelsaNex;

/**
 * A command sent on a HANA session; execute() returns a cursor over its result (empty when there is none).
 */
abstract class HanaCommand {
    protected final Session session;
    protected final TypeMapping typeMapping;
    protected int updateCount = -1;

    protected HanaCommand(Session session, TypeMapping typeMapping) {
        this.session = session;
        this.typeMapping = typeMapping;
    }

    public abstract ResultCursor execute() throws Exception;

    public int getUpdateCount() {
        return updateCount;
    }

    /** Reads a reply; a RESULTSET part (always the last one) becomes the cursor's first block. */
    protected ResultCursor readResult(MessageBuffer reply, ColumnDescriptor[] columns) throws Exception {
        ResultIterator iterator = new ResultIterator(reply);
        iterator.setColumnTypes(columns);
        byte[] resultSetId = null;
        try {
            while (iterator.readNextPart()) {
                ProtocolMessage part = iterator.getCurrentPart();
                if (part instanceof ResultSetIdPart) {
                    resultSetId = ((ResultSetIdPart) part).getResultSetId();
                } else if (part instanceof ResultSetMetadataPart) {
                    columns = ((ResultSetMetadataPart) part).getColumns();
                } else if (part instanceof IntArrayPart) {
                    updateCount = ((IntArrayPart) part).getValues()[0];
                } else if (part instanceof ResultSetPart) {
                    ResultCursor cursor = new ResultCursor(session, resultSetId, columns, part);
                    ColumnReader reader = new ColumnReader(columns, session.getConfig().emptyTimestampIsNull);
                    reader.setStream(reply);
                    reader.reset(((ResultSetPart) part).getRowCount());
                    cursor.setCursor(reader);
                    cursor.setUpdateCount(updateCount);
                    return cursor;
                }
            }
        } catch (Exception e) {
            reply.close();
            throw e;
        }
        iterator.drainAndClose();
        ResultCursor empty = new ResultCursor();
        empty.setUpdateCount(updateCount);
        return empty;
    }
}
