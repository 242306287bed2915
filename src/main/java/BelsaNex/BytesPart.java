package BelsaNex;

/**
 * Request part RESULTSETID (13): the 8-byte result set id.
 */
final class BytesPart extends ProtocolMessage {
    private final byte[] data;
    BytesPart(TempLob output, byte[] data) throws Exception {
        super(13, output);
        this.data = data;
    }

    @Override
    public void writeContent() throws Exception {
        writeBytes(data);
        recordLength = 1;
    }
}
