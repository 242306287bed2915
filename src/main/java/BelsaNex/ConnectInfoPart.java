package BelsaNex;

/**
 * Reply part DBCONNECTINFO (67): options.
 */
final class ConnectInfoPart extends ProtocolMessage {
    ConnectInfoPart(MessageBuffer input) throws Exception {
        super(67, input);
    }

    @Override
    public void read() throws Exception {
        readOptions();
    }

    @Override
    public void writeContent() throws Exception {
    }
}
