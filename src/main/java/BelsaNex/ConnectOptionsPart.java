package BelsaNex;

/**
 * Part CONNECTOPTIONS (42): written as raw fields, read as option entries.
 */
final class ConnectOptionsPart extends ProtocolMessage {
    ConnectOptionsPart(TempLob output) throws Exception {
        super(42, output);
    }

    ConnectOptionsPart(MessageBuffer input) throws Exception {
        super(42, input);
    }

    void writeInt(int value) throws Exception {
        DataWriter.writeInt(output, value);
        length += 4;
    }

    void writeShort(int value) throws Exception {
        DataWriter.writeShort(output, value);
        length += 2;
    }

    void writeByte(int value) throws Exception {
        DataWriter.writeByte(output, value);
        length += 1;
    }

    void writeString(String value) throws Exception {
        length += ValueSerializer.writeString(output, value);
    }

    @Override
    public void read() throws Exception {
        readOptions();
    }

    @Override
    public void writeContent() throws Exception {
        recordLength = 1;
    }
}
