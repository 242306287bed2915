package BelsaNex;

/**
 * An item of an address list: alias, value and item type (the options the parser passes are not kept: nothing reads them).
 */
class ListItem {
    private final String alias;
    private final String value;
    private final int type;

    ListItem(String alias, String value, String options, int type) {
        this.alias = alias;
        this.value = value;
        this.type = type;
    }

    public String getAlias() {
        return alias;
    }

    public String getValue() {
        return value;
    }

    public int getType() {
        return type;
    }
}
