package BelsaNex;

/**
 * Reply part TRANSACTIONFLAGS (64): options.
 */
final class TransactionFlagsPart extends ProtocolMessage {
    TransactionFlagsPart(MessageBuffer input) throws Exception {
        super(64, input);
    }

    @Override
    public void read() throws Exception {
        readOptions();
    }

    @Override
    public void writeContent() throws Exception {
    }
}
