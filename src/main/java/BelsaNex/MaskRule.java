package BelsaNex;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Masks the value of one key at one location, or replaces a regular expression.
 */
public class MaskRule {

    public static final String MASK = "****";

    private final Pattern pattern;
    private final String replacement;

    /** A rule replacing every match of a regular expression. */
    public MaskRule(String regex, String replacement) {
        this.pattern = Pattern.compile(regex);
        this.replacement = replacement == null ? "" : replacement;
    }

    /** A rule masking the value of key as it appears at the location (key matched ignoring case). */
    public MaskRule(MaskLocation location, String key) {
        String k = Pattern.quote(key);
        String regex;
        switch (location) {
        case KEY_VALUE:
            regex = "((?:^|[;,\\s])" + k + "\\s*=\\s*)([^;\\r\\n]*)()";
            break;
        case PARAMETER:
            regex = "((?:^|[?&;])" + k + "=)([^&#\\s]*)()";
            break;
        case JSON:
            regex = "(\"" + k + "\"\\s*:\\s*\")((?:[^\"\\\\]|\\\\.)*)(\")";
            break;
        case XML:
            regex = "(<" + k + "(?:\\s[^>]*)?>)([^<]*)(</" + k + "\\s*>)";
            break;
        default:
            regex = "((?:^|[\\r\\n])[ \\t]*" + k + "[ \\t]*:[ \\t]*)([^\\r\\n]*)()";
            break;
        }
        this.pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
        this.replacement = "$1" + Matcher.quoteReplacement(MASK) + "$3";
    }

    public static String keyOf(MaskLocation location, String key) {
        return location + ":" + (key == null ? "" : key.toLowerCase());
    }

    public String apply(String input) {
        if (input == null)
            return null;
        return pattern.matcher(input).replaceAll(replacement);
    }
}
