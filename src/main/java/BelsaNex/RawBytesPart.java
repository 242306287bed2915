package BelsaNex;

/**
 * Request part of raw, already encoded bytes: AUTHENTICATION (33), RESULTSETID (13).
 */
final class RawBytesPart extends ProtocolMessage {
    private final byte[] data;
    RawBytesPart(int kind, TempLob output, byte[] data) throws Exception {
        super(kind, output);
        this.data = data;
    }

    @Override
    public void writeContent() throws Exception {
        writeBytes(data);
        recordLength = 1;
    }
}
