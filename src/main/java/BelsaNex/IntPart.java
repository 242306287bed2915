package BelsaNex;

/**
 * Request part FETCHSIZE (45): one int.
 */
final class IntPart extends ProtocolMessage {
    private final int value;
    IntPart(TempLob output, int value) throws Exception {
        super(45, output);
        this.value = value;
    }

    @Override
    public void writeContent() throws Exception {
        DataWriter.writeInt(output, value);
        length += 4;
        recordLength = 1;
    }
}
