package BelsaNex;

import java.util.HashMap;

/**
 * Reply part AUTHENTICATION (33) to the first logon request: the method the server chose and its data.
 */
final class AuthenticationMethodsPart extends ProtocolMessage {
    private final HashMap<String, AuthenticationMethod> methods;
    private AuthenticationMethod method;

    AuthenticationMethodsPart(MessageBuffer input, HashMap<String, AuthenticationMethod> methods) throws Exception {
        super(33, input);
        this.methods = methods;
    }

    @Override
    public void read() throws Exception {
        DataReader.readShort(input);
        String name = new String(input.readBytes(input.readFieldLength()), java.nio.charset.StandardCharsets.UTF_8);
        method = methods == null ? null : methods.get(name);
        if (method == null) {
            throw HanaErrors.create(327683, "The server chose the unsupported logon method {0}.", new Object[] { name });
        }
        method.readServerFirst(input);
        alignInput();
    }

    @Override
    public void writeContent() throws Exception {
    }

    public AuthenticationMethod getMethod() {
        return method;
    }
}
