package BelsaNex;

/**
 * Request part WRITELOBREQUEST (28) for a LOB column of a table.
 */
final class LobWritePart extends ProtocolMessage {
    private final int typeCode;
    LobWritePart(TempLob output, String tableName, String schemaName, int typeCode, ParamMetadata metadata) throws Exception {
        super(28, output);
        this.typeCode = typeCode;
    }

    @Override
    public void writeContent() throws Exception {
        DataWriter.writeByte(output, typeCode);
        length += 1;
        recordLength = 1;
    }
}
