package BelsaNex;

/**
 * Reply part AUTHENTICATION (33) to the final logon request: the method name, then the method's data (the server's proof).
 */
final class AuthenticationPart extends ProtocolMessage {
    private final AuthenticationMethod method;

    AuthenticationPart(MessageBuffer input, AuthenticationMethod method) throws Exception {
        super(33, input);
        this.method = method;
    }

    @Override
    public void read() throws Exception {
        DataReader.readShort(input);
        input.readBytes(input.readFieldLength());
        method.readServerFinal(input);
        alignInput();
    }

    @Override
    public void writeContent() throws Exception {
    }
}
