package BelsaNex;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.TreeMap;

/**
 * A connection's configuration: properties by name, case-insensitive; a name no catalog knows is refused; unset
 * properties take the default of the catalog (ConnectionPropertyMetadata).
 */
public class ConnectionConfig extends ConnectionPropertyValidator implements PropertySet {
    private static final HashSet<String> KNOWN = new HashSet<String>();
    private static final HashMap<String, String> DEFAULTS = new HashMap<String, String>();

    static {
        String[] table = ConnectionPropertyMetadata.instance.getProperties();
        for (int i = 0; i + PropertyMetadataProvider.RECORD_SIZE <= table.length; i += PropertyMetadataProvider.RECORD_SIZE) {
            String name = table[i].toLowerCase();
            KNOWN.add(name);
            DEFAULTS.put(name, table[i + 3]);
        }
        // the query rewriting switches HanaConnection reads (ConnectionProperties); no catalog lists them
        KNOWN.add("flattenqueries");
        KNOWN.add("optimizequeries");
    }

    private final TreeMap<String, String> properties = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
    private Map<String, String> environment;
    private EventLogger logger;

    public ConnectionConfig() {
    }

    /** The catalog default; null when the catalog has none (an empty default). */
    static String defaultOf(String name) {
        String value = DEFAULTS.get(name.toLowerCase());
        return value == null || value.isEmpty() ? null : value;
    }

    public void setProperty(String name, String value) throws SQLException {
        validateConnectionProperty(KNOWN, name);
        properties.put(name, value);
        if (name.equalsIgnoreCase("Logfile") || name.equalsIgnoreCase("Verbosity")) {
            logger = null;
        }
    }

    @Override
    public String get(String name) {
        String value = properties.get(name);
        return value != null ? value : defaultOf(name);
    }

    public boolean getProperty(String name, boolean dflt) {
        return Utils.toBoolean(get(name), dflt);
    }

    public boolean getOption(ConnectionOption option, boolean dflt) {
        return getProperty(option.name(), dflt);
    }

    @Override
    public Object getEnvironment() {
        return environment;
    }

    public void setEnvironment(Map<String, String> environment) {
        this.environment = environment;
    }

    /** The logger writing to Logfile up to Verbosity; one that writes nothing when Logfile is empty. */
    public EventLogger getLogger() {
        if (logger == null) {
            String file = get("Logfile");
            if (StringUtil.isEmpty(file)) {
                logger = new EventLogger();
            } else {
                try {
                    logger = new EventLogger(Utils.toInt(get("Verbosity"), 1), new java.io.PrintStream(new java.io.FileOutputStream(file, true), true, "UTF-8"));
                } catch (java.io.IOException e) {
                    logger = new EventLogger();
                }
            }
        }
        return logger;
    }
}
