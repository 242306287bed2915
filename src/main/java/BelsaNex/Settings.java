package BelsaNex;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;

/**
 * Runtime, platform and encoding helpers.
 */
public final class Settings {

    private Settings() {
    }

    public static void signalAll(Object lock) {
        synchronized (lock) {
            lock.notifyAll();
        }
    }

    /** Waits on the monitor of lock for at most millis ms; an interrupt ends the wait and stays flagged. */
    public static void waitOn(Object lock, long millis) {
        synchronized (lock) {
            try {
                lock.wait(millis);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Platform family: "Windows", "Mac" or "Unix". */
    public static String getOsName() {
        String os = System.getProperty("os.name", "");
        if (os.toLowerCase().startsWith("windows"))
            return "Windows";
        if (os.toLowerCase().startsWith("mac"))
            return "Mac";
        return "Unix";
    }

    /** True when text contains pattern, ignoring case. */
    public static boolean textMatches(String pattern, String text) {
        return StringUtil.contains(text, pattern, true);
    }

    /** Case-insensitive comparison of the text of two values (null equals only null). */
    public static boolean sameText(Object a, Object b) {
        if (a == null || b == null)
            return a == b;
        return a.toString().equalsIgnoreCase(b.toString());
    }

    public static String quoteJson(String s) {
        return StringUtil.escapeJson(s, true);
    }

    public static String[] split(String s, char separator) {
        return StringUtil.split(s, String.valueOf(separator));
    }

    public static boolean isEmpty(String s) {
        return StringUtil.isEmpty(s);
    }

    public static String getMessage(Throwable e) {
        return StringUtil.messageOf(e);
    }

    /** getBytes in the named charset. */
    public static byte[] getBytes(String text, String charset) {
        return StringUtil.getBytes(text, charset);
    }

    /** Base64 encode. */
    public static String encodeBase64(byte[] data) {
        return StringUtil.encodeBase64(data);
    }

    /** Base64 decode. */
    public static byte[] decodeBase64(String text) {
        return StringUtil.decodeBase64(text);
    }

    /** Message digest of data with the named algorithm. */
    public static byte[] digest(String algorithm, byte[] data) {
        try {
            return MessageDigest.getInstance(algorithm).digest(data);
        } catch (NoSuchAlgorithmException ex) {
            throw new IllegalArgumentException("Unsupported digest algorithm " + algorithm, ex);
        }
    }
}
