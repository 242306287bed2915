package BelsaNex;

/**
 * A warning (level 0 error part) sent by the server.
 */
final class ServerWarning {
    private final String message;

    ServerWarning(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
