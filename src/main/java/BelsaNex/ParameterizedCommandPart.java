package BelsaNex;

/**
 * Request part COMMAND (3) of a statement with recognized parameters.
 */
final class ParameterizedCommandPart extends ProtocolMessage {
    private final String sql;
    ParameterizedCommandPart(TempLob output, String sql, String schema, java.util.HashMap<String, ParamMetadata> params) throws Exception {
        super(3, output);
        this.sql = sql;
    }

    @Override
    public void writeContent() throws Exception {
        writeBytes(sql.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        recordLength = 1;
    }
}
