package BelsaNex;

/**
 * The connect options sent with CONNECT (66): built from the session settings.
 */
final class ConnectionOptions {
    private final ConnectionProperties properties;

    ConnectionOptions(ConnectionProperties properties) {
        this.properties = properties;
    }

    public ConnectionProperties getProperties() {
        return properties;
    }
}
