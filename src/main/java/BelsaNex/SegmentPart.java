package BelsaNex;

/**
 * Request part holding a raw segment of bytes.
 */
final class SegmentPart extends ProtocolMessage {
    private byte[] data = new byte[0];

    void setData(byte[] data) {
        this.data = data;
    }

    SegmentPart(TempLob output) throws Exception {
        super(33, output);

    }

    @Override
    public void writeContent() throws Exception {
        writeBytes(data);
        recordLength = 1;
    }
}
