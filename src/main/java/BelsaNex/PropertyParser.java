package BelsaNex;

import java.util.ArrayList;
import java.util.List;

/** Parses a connection-string style list "name=value;name='a;b';..." (values may be quoted with ' or "). */
class PropertyParser {
    public static PropertyEntry[] parse(String content) {
        List<PropertyEntry> result = new ArrayList<>();
        int i = 0;
        int n = content == null ? 0 : content.length();
        while (i < n) {
            int eq = content.indexOf('=', i);
            int semi = content.indexOf(';', i);
            if (eq < 0 || (semi >= 0 && semi < eq)) {
                String rest = (semi < 0 ? content.substring(i) : content.substring(i, semi)).trim();
                if (!rest.isEmpty()) {
                    throw new IllegalArgumentException("Missing '=' after property '" + rest + "'.");
                }
                i = semi < 0 ? n : semi + 1;
                continue;
            }
            String name = content.substring(i, eq).trim();
            int j = eq + 1;
            while (j < n && content.charAt(j) == ' ') {
                j++;
            }
            String value;
            if (j < n && (content.charAt(j) == '\'' || content.charAt(j) == '"')) {
                char quote = content.charAt(j);
                int end = content.indexOf(quote, j + 1);
                if (end < 0) {
                    throw new IllegalArgumentException("Unterminated quote in property '" + name + "'.");
                }
                value = content.substring(j + 1, end);
                int next = content.indexOf(';', end);
                i = next < 0 ? n : next + 1;
            } else {
                int end = content.indexOf(';', j);
                value = (end < 0 ? content.substring(j) : content.substring(j, end)).trim();
                i = end < 0 ? n : end + 1;
            }
            result.add(new PropertyEntry(name, value));
        }
        return result.toArray(new PropertyEntry[0]);
    }
}
