package BelsaNex;

/**
 * A config argument "Name" (a read) or "Name=Value" (a write).
 */
class NameValueParam {
    private final String name;
    private final String value;

    public NameValueParam(String text) {
        int eq = text == null ? -1 : text.indexOf('=');
        this.name = (eq < 0 ? String.valueOf(text) : text.substring(0, eq)).trim();
        this.value = eq < 0 ? null : text.substring(eq + 1);
    }

    public boolean nameEquals(String other) {
        return name.equalsIgnoreCase(other);
    }

    /** true when no value was given: the setting is read. */
    public boolean isBare() {
        return value == null;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value == null ? "" : value.trim();
    }

    public String getRawValue() {
        return value == null ? "" : value;
    }

    public boolean getBooleanValue() {
        String v = getValue();
        return v.equalsIgnoreCase("true") || v.equalsIgnoreCase("yes") || v.equals("1");
    }

    public int getIntegerValue() throws XmlException {
        try {
            return Integer.parseInt(getValue());
        } catch (NumberFormatException e) {
            throw new XmlException(202, "Invalid value \"" + getRawValue() + "\" for \"" + name + "\".");
        }
    }
}
