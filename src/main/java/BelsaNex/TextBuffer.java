package BelsaNex;

/**
 * Mutable text; equals(String) compares the text ignoring case.
 */
public class TextBuffer {

    private final StringBuilder text = new StringBuilder();

    public void clear() {
        text.setLength(0);
    }

    public String getValue() {
        return text.toString();
    }

    public void setValue(String value) {
        text.setLength(0);
        if (value != null)
            text.append(value);
    }

    public boolean equals(String other) {
        return other != null && text.toString().equalsIgnoreCase(other);
    }

    public int indexOf(String s) {
        return text.indexOf(s);
    }

    /** Removes the first count characters. */
    public void truncateStart(int count) {
        text.delete(0, Math.min(count, text.length()));
    }

    public void append(String s) {
        text.append(s);
    }

    @Override
    public String toString() {
        return text.toString();
    }
}
