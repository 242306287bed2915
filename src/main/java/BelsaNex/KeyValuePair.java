package BelsaNex;

/**
 * Pair of a key and a value, with a kind.
 */
public class KeyValuePair {

    protected Object key;
    protected Object value;
    protected int kind;

    public KeyValuePair(Object key, Object value) {
        this.key = key;
        this.value = value;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }
}
