package BelsaNex;

/**
 * Characters a response is created from.
 */
public class TextChars {
        private final char[] chars;

        public TextChars(char[] chars) {
                this.chars = chars;
        }

        public String toString(int start, int length) {
                return new String(chars, start, length);
        }
}
