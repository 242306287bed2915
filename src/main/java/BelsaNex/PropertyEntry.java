package BelsaNex;

/** One "name=value" item of a property list. */
class PropertyEntry {
    public String name;
    private final String value;

    PropertyEntry(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getValue() {
        return this.value;
    }
}
