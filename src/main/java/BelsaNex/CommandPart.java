package BelsaNex;

/**
 * Request part COMMAND (3): the SQL text of EXECUTEDIRECT and PREPARE (with or without recognized parameters).
 */
final class CommandPart extends ProtocolMessage {
    private final String sql;
    CommandPart(String sql, TempLob output) throws Exception {
        super(3, output);
        this.sql = sql;
    }

    @Override
    public void writeContent() throws Exception {
        writeBytes(sql.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        recordLength = 1;
    }
}
