package BelsaNex;

/**
 * Part STATEMENTID (10): the 8-byte id of a prepared statement.
 */
final class StatementIdPart extends ProtocolMessage implements StatementInfo {
    private byte[] statementId;

    StatementIdPart(MessageBuffer input) throws Exception {
        super(10, input);
    }

    StatementIdPart(TempLob output, byte[] statementId) throws Exception {
        super(10, output);
        this.statementId = statementId;
    }

    @Override
    public void read() throws Exception {
        statementId = input.readBytes(bufferLength);
        alignInput();
    }

    @Override
    public void writeContent() throws Exception {
        writeBytes(statementId);
        recordLength = 1;
    }

    @Override
    public byte[] getStatementId() {
        return statementId;
    }
}
