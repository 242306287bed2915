package BelsaNex;

/**
 * Reply part RESULTSETMETADATA (48): 24 bytes per column, then the names.
 */
final class ResultSetMetadataPart extends ProtocolMessage {
    private ColumnDescriptor[] columns;

    ResultSetMetadataPart(MessageBuffer input) throws Exception {
        super(48, input);
    }

    @Override
    public void read() throws Exception {
        columns = new ColumnDescriptor[recordLength];
        int[][] offsets = new int[recordLength][4];
        for (int i = 0; i < recordLength; i++) {
            ColumnDescriptor c = new ColumnDescriptor();
            c.options = DataReader.readByte(input);
            c.dataType = DataReader.readByte(input);
            c.fraction = DataReader.readShort(input);
            c.length = DataReader.readShort(input);
            input.skip(2);
            for (int j = 0; j < 4; j++) {
                offsets[i][j] = DataReader.readInt(input);
            }
            columns[i] = c;
        }
        byte[] names = input.readBytes(bufferLength - 24 * recordLength);
        for (int i = 0; i < recordLength; i++) {
            columns[i].tableName = nameAt(names, offsets[i][0]);
            columns[i].schemaName = nameAt(names, offsets[i][1]);
            columns[i].columnName = nameAt(names, offsets[i][2]);
            columns[i].displayName = nameAt(names, offsets[i][3]);
        }
        alignInput();
    }

    static String nameAt(byte[] names, int offset) {
        if (offset < 0 || offset >= names.length) {
            return null;
        }
        return new String(names, offset + 1, names[offset] & 0xFF, java.nio.charset.StandardCharsets.UTF_8);
    }

    @Override
    public void writeContent() throws Exception {
    }

    public ColumnDescriptor[] getColumns() {
        return columns;
    }
}
