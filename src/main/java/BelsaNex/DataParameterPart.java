package BelsaNex;

/**
 * Request part PARAMETERS (32) describing a data parameter.
 */
final class DataParameterPart extends ProtocolMessage {
    private final ParamMetadata metadata;
    DataParameterPart(TempLob output, String schemaName, String tableName, ParamMetadata metadata) throws Exception {
        super(32, output);
        this.metadata = metadata;
    }

    @Override
    public void writeContent() throws Exception {
        DataWriter.writeByte(output, metadata == null ? 0 : metadata.dataType);
        length += 1;
        recordLength = 1;
    }
}
