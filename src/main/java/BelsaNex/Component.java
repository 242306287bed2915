package BelsaNex;

/**
 * Base of the engines behind the component wrappers: the configuration entry point and the
 * settings every engine shares.
 */
abstract class Component {
    /** true while the wrapper sets up the engine */
    public boolean initializing;
    protected String password = "";
    protected boolean secure;

    /** Sets or queries a configuration setting ("Name=Value" or "Name"); unknown names fail with code 202. */
    public String config(String setting) {
        throw new XmlException(202, "Unknown configuration setting: '" + setting + "'.");
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setSecure(boolean secure) {
        this.secure = secure;
    }

    /** Runs the engine's default action with the given argument. */
    public abstract void setDefault(String value);
}
