package BelsaNex;

/**
 * Reply part of options only: STATEMENTCONTEXT (39, key 1 is the statement context), TRANSACTIONFLAGS (64),
 * DBCONNECTINFO (67).
 */
final class OptionsPart extends ProtocolMessage {
    OptionsPart(int kind, MessageBuffer input) throws Exception {
        super(kind, input);
    }

    @Override
    public void read() throws Exception {
        readOptions();
    }

    @Override
    public void writeContent() throws Exception {
    }
}
