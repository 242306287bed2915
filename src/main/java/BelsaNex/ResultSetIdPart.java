package BelsaNex;

/**
 * Reply part RESULTSETID (13): the 8-byte id of an open result set.
 */
final class ResultSetIdPart extends ProtocolMessage {
    private byte[] resultSetId;

    ResultSetIdPart(MessageBuffer input) throws Exception {
        super(13, input);
    }

    @Override
    public void read() throws Exception {
        resultSetId = input.readBytes(bufferLength);
        alignInput();
    }

    @Override
    public void writeContent() throws Exception {
    }

    public byte[] getResultSetId() {
        return resultSetId;
    }
}
