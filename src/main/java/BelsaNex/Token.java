package BelsaNex;

/**
 * A name[=value] item of a Tokenizer.
 */
public class Token {
    public String name;
    public String value;
}
