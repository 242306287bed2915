package BelsaNex;

/**
 * Reply part STATEMENTCONTEXT (39): options; key 1 is the statement context.
 */
final class StatementContextPart extends ProtocolMessage {
    StatementContextPart(MessageBuffer input) throws Exception {
        super(39, input);
    }

    @Override
    public void read() throws Exception {
        readOptions();
    }

    @Override
    public void writeContent() throws Exception {
    }
}
