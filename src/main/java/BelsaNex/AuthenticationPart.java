package BelsaNex;

/**
 * Reply part AUTHENTICATION (33) to the final logon request; the server's proof is not checked.
 */
final class AuthenticationPart extends ProtocolMessage {
    AuthenticationPart(MessageBuffer input, AuthenticationMethod method) throws Exception {
        super(33, input);
    }

    @Override
    public void writeContent() throws Exception {
    }
}
