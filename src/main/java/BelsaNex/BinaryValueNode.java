package BelsaNex;

/**
 * Reply part OUTPUTPARAMETERS (41); its values are not used.
 */
final class BinaryValueNode extends ProtocolMessage {
    BinaryValueNode(MessageBuffer input, PackedDescriptor[] descriptors) throws Exception {
        super(41, input);
    }

    @Override
    public void writeContent() throws Exception {
    }
}
