package BelsaNex;

/**
 * PREPARE (3) of a SQL text with parameter markers, then EXECUTE (13) with one PARAMETERS row, then DROPSTATEMENTID (70).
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
        values = new Object[parameters.length];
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
        try {
            return readResult(reply, columns);
        } finally {
            dropStatement();
        }
    }

    private void dropStatement() throws Exception {
        session.request(70, segment -> segment.addStatementId(statementId)).close();
        statementId = null;
    }
}
