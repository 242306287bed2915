package BelsaNex;

/**
 * Reply part READLOBREPLY (18); its content is not used.
 */
final class ByteResult extends ProtocolMessage {
    ByteResult(MessageBuffer input) throws Exception {
        super(18, input);
    }

    @Override
    public void writeContent() throws Exception {
    }
}
