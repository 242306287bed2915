package BelsaNex;

/**
 * Minimal form (issue 3 owns the full class): the connection configuration that
 * owns the driver's logger.
 */
public class ConnectionConfig {
  private EventLogger logger;

  public EventLogger getLogger() {
    return logger;
  }
}
