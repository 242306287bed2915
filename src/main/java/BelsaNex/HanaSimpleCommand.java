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
        MessageBuffer reply;
        try (TempLob lob = session.newTempLob()) {
            LobWriter writer = LobWriter.create(session, lob);
            PacketWriter2 chunk = writer.addChunk(2);
            if (session.takeClientInfo()) {
                chunk.addStringList(session.getConfig().sessionVariables);
            }
            chunk.addQuery(sql);
            chunk.addInt(session.getConfig().fetchSize);
            chunk.finish();
            writer.finish();
            reply = session.getChannel().send(lob.getData(), 0, lob.getLength());
        }
        return readResult(reply, null);
    }
}
