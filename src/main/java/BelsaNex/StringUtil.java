package BelsaNex;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;

/**
 * Null-safe string, text-file and encoding helpers.
 */
public final class StringUtil {

    private StringUtil() {
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /** The message of an exception, or its class name when it has none. */
    public static String messageOf(Throwable e) {
        if (e == null)
            return "";
        String msg = e.getMessage();
        if (isEmpty(msg))
            msg = e.getClass().getSimpleName();
        return msg;
    }

    public static double toDouble(String s, double dflt) {
        if (isEmpty(s))
            return dflt;
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    public static int toInt(Object value, int dflt) {
        if (value == null)
            return dflt;
        if (value instanceof Number)
            return ((Number) value).intValue();
        try {
            return Integer.parseInt(value.toString().trim());
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    public static boolean isNumeric(String s) {
        if (isEmpty(s))
            return false;
        try {
            Double.parseDouble(s.trim());
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** Splits on a literal separator (not a regular expression). */
    public static String[] split(String s, String separator) {
        if (s == null)
            return new String[0];
        if (isEmpty(separator))
            return new String[] { s };
        ArrayList<String> parts = new ArrayList<String>();
        int start = 0;
        int idx;
        while ((idx = s.indexOf(separator, start)) >= 0) {
            parts.add(s.substring(start, idx));
            start = idx + separator.length();
        }
        parts.add(s.substring(start));
        return parts.toArray(new String[0]);
    }

    /** Replaces {n} by args[n]; no MessageFormat quoting rules. */
    public static String format(String pattern, String[] args) {
        return Messages.format(pattern, (Object[]) args);
    }

    /** Case-insensitive name comparison; false when either name is null. */
    public static boolean namesEqual(String a, String b) {
        return a != null && b != null && a.equalsIgnoreCase(b);
    }

    public static boolean equalsIgnoreCase(String a, String b) {
        return equals(a, b, true);
    }

    public static boolean equals(String a, String b, boolean ignoreCase) {
        if (a == null || b == null)
            return a == b;
        return ignoreCase ? a.equalsIgnoreCase(b) : a.equals(b);
    }

    public static boolean areEqual(String a, String b) {
        return equals(a, b, false);
    }

    public static boolean textEquals(String a, String b) {
        return equals(a, b, true);
    }

    public static boolean startsWith(String s, String prefix, boolean ignoreCase) {
        if (s == null || prefix == null || prefix.length() > s.length())
            return false;
        return s.regionMatches(ignoreCase, 0, prefix, 0, prefix.length());
    }

    public static boolean endsWith(String s, String suffix, boolean ignoreCase) {
        if (s == null || suffix == null || suffix.length() > s.length())
            return false;
        return s.regionMatches(ignoreCase, s.length() - suffix.length(), suffix, 0, suffix.length());
    }

    public static boolean contains(String s, String part, boolean ignoreCase) {
        if (s == null || part == null)
            return false;
        if (!ignoreCase)
            return s.contains(part);
        for (int i = 0; i + part.length() <= s.length(); i++) {
            if (s.regionMatches(true, i, part, 0, part.length()))
                return true;
        }
        return false;
    }

    public static String lowerCase(String s) {
        return s == null ? null : s.toLowerCase(java.util.Locale.ROOT);
    }

    public static String substring(String s, int start, int end) {
        if (s == null)
            return null;
        start = Math.max(0, start);
        end = Math.min(s.length(), end);
        return start >= end ? "" : s.substring(start, end);
    }

    public static String substringFrom(String s, int start) {
        return s == null ? null : substring(s, start, s.length());
    }

    public static boolean containsWildcard(String s) {
        return s != null && (s.indexOf('*') >= 0 || s.indexOf('?') >= 0);
    }

    /** Case-insensitive wildcard match of text against a pattern with '*' and '?'. */
    public static boolean matches(String text, String pattern) {
        if (text == null || pattern == null)
            return false;
        String t = text.toLowerCase(java.util.Locale.ROOT);
        String p = pattern.toLowerCase(java.util.Locale.ROOT);
        int ti = 0, pi = 0, star = -1, mark = 0;
        while (ti < t.length()) {
            if (pi < p.length() && (p.charAt(pi) == '?' || p.charAt(pi) == t.charAt(ti))) {
                ti++;
                pi++;
            } else if (pi < p.length() && p.charAt(pi) == '*') {
                star = pi++;
                mark = ti;
            } else if (star >= 0) {
                pi = star + 1;
                ti = ++mark;
            } else {
                return false;
            }
        }
        while (pi < p.length() && p.charAt(pi) == '*')
            pi++;
        return pi == p.length();
    }

    /** True when the path names an existing regular file. */
    public static boolean isFilePath(String path) {
        return !isEmpty(path) && new File(path).isFile();
    }

    public static boolean fileExists(String path) {
        return !isEmpty(path) && new File(path).exists();
    }

    public static boolean fileExists(File file) {
        return file != null && file.exists();
    }

    public static boolean deleteFile(String path) {
        return !isEmpty(path) && new File(path).delete();
    }

    public static String combinePath(String dir, String name) {
        if (isEmpty(dir))
            return name;
        if (isEmpty(name))
            return dir;
        return new File(dir, name).getPath();
    }

    /** The directory part of a path ('/' or '\' separated), "" when there is none. */
    public static String getDirectoryName(String path) {
        if (path == null)
            return null;
        int idx = Math.max(path.lastIndexOf('/'), path.lastIndexOf('\\'));
        if (idx < 0)
            return "";
        if (idx == 0)
            return path.substring(0, 1);
        return path.substring(0, idx);
    }

    /** Reads a whole text file; null when it cannot be read. */
    public static String readFile(String path, String charset) {
        try {
            return new String(Files.readAllBytes(new File(path).toPath()), charsetOf(charset));
        } catch (IOException e) {
            return null;
        }
    }

    public static byte[] readFully(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0)
                out.write(buf, 0, n);
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    public static String newString(byte[] data, String charset) {
        return data == null ? null : new String(data, charsetOf(charset));
    }

    public static byte[] getBytes(String s, String charset) {
        return s == null ? null : s.getBytes(charsetOf(charset));
    }

    /** UTF-8 text of bytes. */
    public static String bytesToString(byte[] data) {
        return newString(data, "utf-8");
    }

    public static String encodeBase64(byte[] data) {
        return data == null ? null : Base64.getEncoder().encodeToString(data);
    }

    public static byte[] decodeBase64(String s) {
        return s == null ? null : Base64.getMimeDecoder().decode(s.trim());
    }

    /** Escapes a string for JSON, optionally in surrounding double quotes. */
    public static String escapeJson(String s, boolean quote) {
        StringBuilder sb = new StringBuilder();
        if (quote)
            sb.append('"');
        if (s != null) {
            for (int i = 0; i < s.length(); i++) {
                char c = s.charAt(i);
                switch (c) {
                case '"': sb.append("\\\""); break;
                case '\\': sb.append("\\\\"); break;
                case '\b': sb.append("\\b"); break;
                case '\f': sb.append("\\f"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\t': sb.append("\\t"); break;
                default:
                    if (c < 0x20)
                        sb.append(String.format("\\u%04x", (int) c));
                    else
                        sb.append(c);
                }
            }
        }
        if (quote)
            sb.append('"');
        return sb.toString();
    }

    private static Charset charsetOf(String name) {
        if (isEmpty(name))
            return StandardCharsets.UTF_8;
        return Charset.forName(name);
    }
}
