package BelsaNex;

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
}
