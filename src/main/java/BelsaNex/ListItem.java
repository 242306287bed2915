package BelsaNex;

/**
 * An item of an address list: alias, value, options and item type.
 */
class ListItem {
    private final String alias;
    private final String value;
    private final String options;
    private final int type;

    ListItem(String alias, String value, String options, int type) {
        this.alias = alias;
        this.value = value;
        this.options = options;
        this.type = type;
    }

    public String getAlias() {
        return alias;
    }

    public String getValue() {
        return value;
    }

    public String getOptions() {
        return options;
    }

    public int getType() {
        return type;
    }
}
