package BelsaNex;

import java.util.Map;
import java.util.TreeMap;

/**
 * Base of the engines behind the component wrappers: config("Name") reads a setting, config("Name=Value") sets it,
 * through the processParameter hook that engines override; a name nobody knows is refused with code 202.
 */
abstract class Component {
    /** true while the wrapper sets up the engine */
    public boolean initializing;
    protected String password = "";
    protected boolean secure;

    /** Plain settings an engine keeps by name (case-insensitive), answered by the default processParameter. */
    protected final Map<String, String> settings = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);

    /** Sets or queries a configuration setting ("Name=Value" or "Name"); unknown names fail with code 202. */
    public String config(String setting) throws XmlException {
        return processParameter(new NameValueParam(setting));
    }

    protected String processParameter(NameValueParam param) throws XmlException {
        if (settings.containsKey(param.getName())) {
            if (param.isBare())
                return settings.get(param.getName());
            settings.put(param.getName(), param.getRawValue());
            return "";
        }
        throw new XmlException(202, "Unknown config property name \"" + param.getName() + "\".");
    }

    /** Keeps a setting under name, as text (byte arrays as hex). */
    protected void keep(String name, Object value) {
        settings.put(name, value instanceof byte[] ? java.util.HexFormat.of().formatHex((byte[]) value) : String.valueOf(value));
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setSecure(boolean secure) {
        this.secure = secure;
    }

    /** Runs the engine's default action with the given argument; an engine without one refuses it. */
    public void setDefault(String value) throws XmlException {
        throw new XmlException(401, "This component has no default action.");
    }
}
