package BelsaNex;

/**
 * Splits "a=b, c=d" on a separator into trimmed name/value tokens, optionally honouring quotes.
 */
public class Tokenizer {

    private final String text;
    private int pos;
    private char separator = ';';
    private boolean quoting = true;
    private boolean done;

    public Tokenizer(String text) {
        this.text = text == null ? "" : text;
    }

    public void setSeparator(char separator) {
        this.separator = separator;
    }

    public void setQuoting(boolean quoting) {
        this.quoting = quoting;
    }

    /**
     * The next token, or null at the end. A blank item gives a token whose name is null;
     * an item without '=' gives a null value.
     */
    public Token next() {
        if (done)
            return null;
        StringBuilder item = new StringBuilder();
        char quote = 0;
        while (pos < text.length()) {
            char c = text.charAt(pos);
            if (quote != 0) {
                if (c == quote)
                    quote = 0;
                else
                    item.append(c);
            } else if (quoting && (c == '"' || c == '\'')) {
                quote = c;
            } else if (c == separator) {
                break;
            } else {
                item.append(c);
            }
            pos++;
        }
        if (pos >= text.length())
            done = true;
        pos++;
        Token token = new Token();
        String s = item.toString();
        int eq = s.indexOf('=');
        String name = (eq >= 0 ? s.substring(0, eq) : s).trim();
        token.name = name.length() == 0 ? null : name;
        token.value = eq >= 0 ? s.substring(eq + 1).trim() : null;
        return token;
    }
}
