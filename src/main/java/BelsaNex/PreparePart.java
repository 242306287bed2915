package BelsaNex;

/**
 * Request part COMMAND (3) of a PREPARE request.
 */
final class PreparePart extends ProtocolMessage {
    private final String sql;
    PreparePart(TempLob output, String sql) throws Exception {
        super(3, output);
        this.sql = sql;
    }

    @Override
    public void writeContent() throws Exception {
        writeBytes(sql.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        recordLength = 1;
    }
}
