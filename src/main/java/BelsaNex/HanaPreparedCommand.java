package BelsaNex;

/**
 * PREPARE (3) of a SQL text with parameter markers, then EXECUTE (13) with one PARAMETERS row, then DROPSTATEMENTID (70)
 * (by the cursor when the statement returns a result set).
 */
class HanaPreparedCommand extends HanaCommand {
    private final String sql;
    private byte[] statementId;
    private ParamMetadata[] parameters = new ParamMetadata[0];
    private ColumnDescriptor[] columns;
    private Object[] values;

    HanaPreparedCommand(Session session, String sql, TypeMapping typeMapping) {
        super(session, typeMapping);
        this.sql = sql;
    }

    public void prepare() throws Exception {
        ResultIterator iterator = new ResultIterator(session.request(3, segment -> segment.addPrepare(sql)));
        while (iterator.readNextPart()) {
            ProtocolMessage part = iterator.getCurrentPart();
            if (part instanceof StatementIdPart) {
                statementId = ((StatementIdPart) part).getStatementId();
            } else if (part instanceof ParameterMetadataPart) {
                parameters = ((ParameterMetadataPart) part).getParameters();
            } else if (part instanceof ResultSetMetadataPart) {
                columns = ((ResultSetMetadataPart) part).getColumns();
            }
        }
        iterator.drainAndClose();
        if (values == null) {
            values = new Object[parameters.length];
        }
    }

    public ParamMetadata getParameter(int index) throws Exception {
        if (index < 0 || index >= parameters.length) {
            throw HanaErrors.create(327683, "Invalid parameter index {0}.", new Object[] { index });
        }
        return parameters[index];
    }

    public void setParameter(int index, Object value, int sqlType) throws Exception {
        getParameter(index);
        values[index] = SqlValueConverter.adaptForType(sqlType, value, false);
    }

    @Override
    public ResultCursor execute() throws Exception {
        if (statementId == null) {
            prepare();
        }
        MessageBuffer reply = session.request(13, chunk -> {
            chunk.addStatementId(statementId);
            if (parameters.length > 0) {
                ParamDescriptor[] descriptors = new ParamDescriptor[parameters.length];
                for (int i = 0; i < descriptors.length; i++) {
                    descriptors[i] = new ParamDescriptor();
                    descriptors[i].dataType = parameters[i].dataType;
                    descriptors[i].length = parameters[i].length;
                }
                chunk.addBatchRow(values, descriptors);
            }
            chunk.addInt(session.getConfig().fetchSize);
        });
        byte[] id = statementId;
        statementId = null;
        ResultCursor cursor = null;
        try {
            cursor = readResult(reply, columns);
        } finally {
            if (cursor == null || cursor.getCursor() == null) {
                dropStatement(id);
            } else {
                cursor.setRelease(() -> dropStatement(id));
            }
        }
        return cursor;
    }

    /** DROPSTATEMENTID; a cursor over the statement's result set drops it once it is closed or read to its end. */
    private void dropStatement(byte[] id) throws Exception {
        session.request(70, segment -> segment.addStatementId(id)).close();
    }
}
