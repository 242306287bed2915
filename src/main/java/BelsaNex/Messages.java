package BelsaNex;

import java.util.HashMap;
import java.util.Map;

/**
 * Localized messages with {n} placeholders (no MessageFormat quoting rules: a quote stays a quote).
 */
public final class Messages {

    /** Translations of message patterns; a pattern without an entry is its own text. */
    public static final Map<String, String> BUNDLE = new HashMap<String, String>();

    private Messages() {
    }

    /** The localized text of a message pattern. */
    public static String get(String pattern) {
        return lookup(BUNDLE, pattern);
    }

    /** Localizes the pattern, then replaces {n} by args[n]. */
    public static String format(String pattern, Object... args) {
        return substitute(get(pattern), args);
    }

    public static String format(Map<String, String> bundle, String pattern, String[] args) {
        return substitute(lookup(bundle, pattern), args);
    }

    private static String lookup(Map<String, String> bundle, String pattern) {
        if (pattern == null || bundle == null)
            return pattern;
        String text = bundle.get(pattern);
        return text != null ? text : pattern;
    }

    private static String substitute(String pattern, Object[] args) {
        if (pattern == null || args == null || args.length == 0)
            return pattern;
        StringBuilder sb = new StringBuilder(pattern.length() + 16);
        int i = 0;
        while (i < pattern.length()) {
            char c = pattern.charAt(i);
            if (c == '{') {
                int close = pattern.indexOf('}', i + 1);
                if (close > i + 1) {
                    String num = pattern.substring(i + 1, close);
                    if (num.chars().allMatch(Character::isDigit) && num.length() < 9) {
                        int n = Integer.parseInt(num);
                        if (n < args.length) {
                            sb.append(args[n]);
                            i = close + 1;
                            continue;
                        }
                    }
                }
            }
            sb.append(c);
            i++;
        }
        return sb.toString();
    }
}
