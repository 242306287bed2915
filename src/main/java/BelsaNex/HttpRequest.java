package BelsaNex;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Base of the HTTP request components: the auth scheme, user and password settings, and the processing of a
 * response (status line, headers up to the first empty line, body) into the status, header and body events. A SOAP
 * body is raised as body text; a MIME multipart body gives each part as a child (its headers as list items "Part").
 */
public abstract class HttpRequest extends Component {
        protected Response response;
        protected InputStream responseStream;
        private int authScheme;
        private String user = "";
        private String statusLine = "";
        private final List<String[]> headers = new ArrayList<String[]>();

        /** name, listener, parent: what the subclass passes; the subclass keeps its own listener, nothing reads the rest. */
        protected HttpRequest(String name, Object listener, Object parent) {
        }

        protected Response createResponse(TextChars chars, ResponseContext context, int startIndex, int length) {
                return new Response(chars.toString(startIndex, length));
        }

        public int getAuthScheme() {
                return authScheme;
        }

        public void setAuthScheme(int authScheme) {
                this.authScheme = authScheme;
        }

        public String getUser() {
                return user;
        }

        public void setUser(String user) {
                this.user = user;
        }

        public String getPassword() {
                return password;
        }

        /** One line without its CR LF; "" at the end of the stream. */
        protected String readLine(InputStream in) throws IOException {
                ByteArrayOutputStream line = new ByteArrayOutputStream();
                int b;
                while ((b = in.read()) >= 0 && b != '\n') {
                        if (b != '\r')
                                line.write(b);
                }
                return line.toString(StandardCharsets.ISO_8859_1);
        }

        /** Takes the status line and the "Name: value" header lines of a response. */
        protected void loadResponseHeaders(String text) {
                headers.clear();
                statusLine = "";
                for (String line : text.split("\r?\n")) {
                        int colon = line.indexOf(':');
                        if (line.startsWith("HTTP/"))
                                statusLine = line;
                        else if (colon > 0)
                                headers.add(new String[] {line.substring(0, colon).trim(), line.substring(colon + 1).trim()});
                }
        }

        protected void processHeaders() {
                onHeadersStart(0);
                for (String[] header : headers)
                        onHeader(header[0], header[1]);
        }

        protected void processStatus() {
                String[] parts = statusLine.split(" ", 3);
                if (parts.length >= 2)
                        onResponseStatus(parts[0], parts[1]);
        }

        /** The rest of the response stream. */
        protected byte[] getResponseContent() {
                try {
                        return responseStream == null ? new byte[0] : responseStream.readAllBytes();
                } catch (IOException e) {
                        throw new XmlException(e);
                }
        }

        protected void processContent(byte[] content) {
                String body = new String(content, StandardCharsets.UTF_8);
                String type = header("Content-Type");
                int at = type.toLowerCase().indexOf("boundary=");
                if (!type.toLowerCase().startsWith("multipart/") || at < 0) {
                        onBodyText(0, body);
                        return;
                }
                String boundary = type.substring(at + 9).split(";")[0].trim().replace("\"", "");
                String[] parts = body.split("(\r?\n)?--" + java.util.regex.Pattern.quote(boundary));
                for (int i = 1; i < parts.length && !parts[i].startsWith("--"); i++) {
                        String part = parts[i].replaceFirst("^\r?\n", "");
                        String[] split = part.split("\r?\n\r?\n", 2);
                        onChildStart(i - 1);
                        for (String line : split[0].split("\r?\n")) {
                                int colon = line.indexOf(':');
                                if (colon > 0)
                                        onListItem("Part", String.valueOf(i - 1), line.substring(0, colon).trim(), line.substring(colon + 1).trim());
                        }
                        onBodyChild(i - 1, split.length > 1 ? split[1] : "");
                }
        }

        private String header(String headerName) {
                for (String[] header : headers) {
                        if (header[0].equalsIgnoreCase(headerName))
                                return header[1];
                }
                return "";
        }

        protected void beginRequest() {
        }

        protected void endRequest() {
        }

        public void onHeader(String name, String value) {
        }

        public void onListItem(String list, String attribute, String name, String value) {
        }

        public void onListItemBytes(String list, String attribute, String name, byte[] value) {
        }

        public void onBodyText(int textEncoding, String messageBodyText) {
        }

        public void onBodyBinary(int binaryEncoding, String messageBodyBinary) {
        }

        public void onChildStart(int childEncoding) {
        }

        public void onBodyChild(int childEncoding, String messageBodyChild) {
        }

        public void onResponseStatus(String responseHTTP, String responseCode) {
        }

        public void onAuthChallenge(String scheme, String realm, String method, String uri, String URL, boolean inetAuth) {
        }

        public void onHeadersStart(int headersEncoding) {
        }

        public void onChunk(int headersEncoding, long identifier, int maxSize, byte[] chunkData) {
        }

        public void onCertificates(String certificate, String[] values, String number, boolean[] flags) {
        }
}
