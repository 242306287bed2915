package BelsaNex;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * Password logon: AUTHENTICATE (65) offers SCRAMPBKDF2SHA256 and SCRAMSHA256, CONNECT (66) sends the client proof.
 */
class PasswordAuthenticator extends Authenticator {
    PasswordAuthenticator(Session session, ConnectionProperties properties) {
        super(properties);
        this.session = session;
    }

    @Override
    void authenticate() throws Exception {
        session = initSession(session);
        HashMap<String, AuthenticationMethod> methods = new LinkedHashMap<String, AuthenticationMethod>();
        for (AuthenticationMethod m : new AuthenticationMethod[] { new ScramSha256Auth(true), new ScramSha256Auth(false) }) {
            methods.put(m.getName(), m);
        }
        AuthenticationMethod method = requestLogon(properties.user, properties.password, methods);
        if (method == null) {
            throw HanaErrors.create(0, "The server did not answer the logon request.", new Object[0]);
        }
        connectWith(method, properties.user, method.buildClientProof(properties.password));
    }
}
