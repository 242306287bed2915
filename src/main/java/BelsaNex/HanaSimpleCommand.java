package BelsaNex;

/**
 * EXECUTEDIRECT (2) of one SQL text; the session's first command also carries SessionVariables as client info.
 */
class HanaSimpleCommand extends HanaCommand {
    private final String sql;

    HanaSimpleCommand(String sql, Session session, TypeMapping typeMapping) {
        super(session, typeMapping);
        this.sql = sql;
    }

    @Override
    public ResultCursor execute() throws Exception {
        MessageBuffer reply = session.request(2, segment -> {
            if (session.takeClientInfo()) {
                segment.addStringList(session.getConfig().sessionVariables);
            }
            segment.addQuery(sql);
            segment.addInt(session.getConfig().fetchSize);
        });
        return readResult(reply, null);
    }
}
