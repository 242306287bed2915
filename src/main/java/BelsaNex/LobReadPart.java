package BelsaNex;

/**
 * Request part READLOBREQUEST (17): locator, offset, length.
 */
final class LobReadPart extends ProtocolMessage {
    private final byte[] locator;
    private final long offset;
    private final int count;
    LobReadPart(TempLob output, byte[] locator, long offset, int count) throws Exception {
        super(17, output);
        this.locator = locator;
        this.offset = offset;
        this.count = count;
    }

    @Override
    public void writeContent() throws Exception {
        writeBytes(locator);
        DataWriter.writeLong(output, offset);
        DataWriter.writeInt(output, count);
        DataWriter.writeInt(output, 0);
        length += 16;
        recordLength = 1;
    }
}
