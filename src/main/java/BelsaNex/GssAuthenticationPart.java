package BelsaNex;

/**
 * Reply part AUTHENTICATION (33) of a GSS logon step.
 */
final class GssAuthenticationPart extends ProtocolMessage {
    private final AuthenticationMethod method;

    GssAuthenticationPart(MessageBuffer input, AuthenticationMethod method) throws Exception {
        super(33, input);
        this.method = method;
    }

    /** Fields: method name, then the GSS data (mechanism OID, reply code 6 with the acceptor's token or 7 when complete). */
    @Override
    public void read() throws Exception {
        DataReader.readShort(input);
        input.readBytes(input.readFieldLength());
        GssAuthenticator gss = (GssAuthenticator) method;
        gss.readServerReply(input, 0);
        data = gss.getContextToken();
        alignInput();
    }

    @Override
    public void writeContent() throws Exception {
    }
}
