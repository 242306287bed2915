package BelsaNex;

/**
 * Request part of raw, already encoded bytes (AUTHENTICATION, 33).
 */
final class RawBytesPart extends ProtocolMessage {
    private final byte[] data;
    RawBytesPart(TempLob output, byte[] data) throws Exception {
        super(33, output);
        this.data = data;
    }

    @Override
    public void writeContent() throws Exception {
        writeBytes(data);
        recordLength = 1;
    }
}
