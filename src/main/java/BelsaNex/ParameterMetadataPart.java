package BelsaNex;

/**
 * Reply part PARAMETERMETADATA (47): 16 bytes per parameter, then the names.
 */
final class ParameterMetadataPart extends ProtocolMessage implements ParameterMetadata {
    private ParamMetadata[] parameters;

    ParameterMetadataPart(MessageBuffer input) throws Exception {
        super(47, input);
    }

    @Override
    public void read() throws Exception {
        parameters = new ParamMetadata[recordLength];
        int[] offsets = new int[recordLength];
        for (int i = 0; i < recordLength; i++) {
            ParamMetadata p = new ParamMetadata();
            p.options = DataReader.readByte(input);
            p.dataType = DataReader.readByte(input);
            p.mode = DataReader.readByte(input);
            input.skip(1);
            offsets[i] = DataReader.readInt(input);
            p.length = DataReader.readShort(input);
            p.fraction = DataReader.readShort(input);
            input.skip(4);
            p.sqlType = ColumnReader.sqlTypeOf(p.dataType);
            parameters[i] = p;
        }
        byte[] names = input.readBytes(bufferLength - 16 * recordLength);
        for (int i = 0; i < recordLength; i++) {
            parameters[i].name = ResultSetMetadataPart.nameAt(names, offsets[i]);
        }
        alignInput();
    }

    @Override
    public void writeContent() throws Exception {
    }

    @Override
    public ParamMetadata[] getParameters() {
        return parameters;
    }
}
