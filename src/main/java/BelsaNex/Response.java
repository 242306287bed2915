package BelsaNex;

/**
 * An HTTP response: its text.
 */
public class Response {
        private final String text;

        public Response(String text) {
                this.text = text;
        }

        public String getText() {
                return text;
        }
}
