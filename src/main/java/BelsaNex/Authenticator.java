package BelsaNex;

import java.util.HashMap;

/**
 * Base of the logon methods; authenticate() logs on the session.
 */
abstract class Authenticator {
    protected ConnectionProperties properties;
    protected Session session;

    Authenticator(ConnectionProperties properties) {
        this.properties = properties;
    }

    abstract void authenticate() throws Exception;

    public Session getSession() {
        return session;
    }

    /** Returns the session, opening a new one on the configured server when there is none. */
    protected Session initSession(Session session) throws Exception {
        if (session == null) {
            session = new Session(properties.server, properties.port, properties);
        }
        if (!session.isOpen()) {
            session.connect();
        }
        return session;
    }

    /** AUTHENTICATE (65) offering the methods; returns the method the server answered for, or null. */
    protected AuthenticationMethod requestLogon(String user, String password, HashMap<String, AuthenticationMethod> methods) throws Exception {
        ResultIterator iterator = new ResultIterator(session.request(65, segment -> segment.addAuthRequest(user, password, methods)));
        iterator.setAuthMethods(methods);
        AuthenticationMethod method = null;
        while (iterator.readNextPart()) {
            if (iterator.getCurrentPart() instanceof AuthenticationMethodsPart) {
                method = ((AuthenticationMethodsPart) iterator.getCurrentPart()).getMethod();
            }
        }
        iterator.drainAndClose();
        return method;
    }

    /** CONNECT (66): the method's last step for the user, with the connect options. */
    protected void connectWith(AuthenticationMethod method, String user, byte[] proof) throws Exception {
        ResultIterator iterator = new ResultIterator(session.request(66, segment -> {
            segment.addAuthStep(method.getName(), user, proof);
            segment.addOptions(new ConnectionOptions(properties));
        }));
        iterator.setAuthMethod(method);
        while (iterator.readNextPart()) {
        }
        iterator.drainAndClose();
    }
}
