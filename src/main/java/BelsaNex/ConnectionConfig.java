package BelsaNex;

/**
 * Minimal form (issue 3 owns the full class): the connection configuration that
 * owns the driver's logger.
 */
public class ConnectionConfig {
  private EventLogger logger;
  private final java.util.TreeMap<String, String> properties = new java.util.TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);

  public void setProperty(String name, String value) {
    properties.put(name, value);
  }

  public String get(String name) {
    return properties.get(name);
  }

  public boolean getProperty(String name, boolean dflt) {
    return Utils.toBoolean(get(name), dflt);
  }

  public boolean getOption(ConnectionOption option, boolean dflt) {
    return getProperty(option.name(), dflt);
  }

  public EventLogger getLogger() {
    return logger;
  }
}
