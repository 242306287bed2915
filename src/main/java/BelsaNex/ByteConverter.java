package BelsaNex;

import java.nio.charset.StandardCharsets;

/**
 * Text to bytes for the writers (UTF-8).
 */
final class ByteConverter {
    private ByteConverter() {
    }

    public static byte[] toBytes(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }
}
