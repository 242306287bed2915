package BelsaNex;

/**
 * Reply part TOPOLOGYINFORMATION (15); its content is not used.
 */
final class TopologyPart extends ProtocolMessage {
    TopologyPart(MessageBuffer input) throws Exception {
        super(15, input);
    }

    @Override
    public void writeContent() throws Exception {
    }
}
