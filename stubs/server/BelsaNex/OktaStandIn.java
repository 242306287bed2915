package BelsaNex;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stands in for an Okta org (the identity provider of AuthScheme=OKTA) on 127.0.0.1: POST /api/v1/authn signs a
 * known user in and returns a one-time sessionToken; GET /app/sap_hana/sso/saml?sessionToken=.. returns the HTML
 * form with the base64 SAMLResponse holding the user's assertion. userOf(assertion) tells the HANA stand-in which
 * user an assertion it issued belongs to (it stands in for checking the IdP's signature).
 */
public class OktaStandIn implements AutoCloseable {
    private final HttpServer server;
    private final Map<String, String> passwords = new ConcurrentHashMap<String, String>();
    private final Map<String, String> sessions = new ConcurrentHashMap<String, String>();
    private final Map<String, String> assertions = new ConcurrentHashMap<String, String>();

    public OktaStandIn(int port) throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/v1/authn", this::authn);
        server.createContext("/app/sap_hana/sso/saml", this::saml);
        server.start();
    }

    public void addUser(String user, String password) {
        passwords.put(user, password);
    }

    /** The base URL, for SSOProperties=Domain=... */
    public String getDomain() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The user an assertion issued here names, or null. */
    public String userOf(String assertion) {
        Matcher m = Pattern.compile("ID=\"([^\"]+)\"").matcher(assertion);
        return m.find() ? assertions.get(m.group(1)) : null;
    }

    private void authn(HttpExchange ex) throws java.io.IOException {
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String user = field(body, "username");
        String pwd = field(body, "password");
        if (user == null || pwd == null || !pwd.equals(passwords.get(user))) {
            send(ex, 401, "application/json", "{\"errorCode\":\"E0000004\",\"errorSummary\":\"Authentication failed\"}");
            return;
        }
        String token = UUID.randomUUID().toString();
        sessions.put(token, user);
        send(ex, 200, "application/json", "{\"status\":\"SUCCESS\",\"sessionToken\":\"" + token + "\",\"_embedded\":{\"user\":{\"profile\":{\"login\":\"" + user + "\"}}}}");
    }

    private void saml(HttpExchange ex) throws java.io.IOException {
        String query = ex.getRequestURI().getRawQuery();
        String token = query == null ? null : URLDecoder.decode(query.replaceAll(".*sessionToken=([^&]*).*", "$1"), "UTF-8");
        String user = token == null ? null : sessions.remove(token);
        if (user == null) {
            send(ex, 403, "text/html", "<html><body>Session expired</body></html>");
            return;
        }
        String id = "id" + UUID.randomUUID().toString().replace("-", "");
        assertions.put(id, user);
        String response = "<saml2p:Response xmlns:saml2p=\"urn:oasis:names:tc:SAML:2.0:protocol\"><saml2:Assertion"
                + " xmlns:saml2=\"urn:oasis:names:tc:SAML:2.0:assertion\" ID=\"" + id + "\" Version=\"2.0\"><saml2:Issuer>"
                + getDomain() + "</saml2:Issuer><saml2:Subject><saml2:NameID>" + user
                + "</saml2:NameID></saml2:Subject></saml2:Assertion></saml2p:Response>";
        String b64 = Base64.getEncoder().encodeToString(response.getBytes(StandardCharsets.UTF_8)).replace("+", "&#x2b;").replace("=", "&#x3d;");
        send(ex, 200, "text/html", "<html><body><form method=\"POST\" action=\"https://hana.example/saml\">"
                + "<input name=\"SAMLResponse\" type=\"hidden\" value=\"" + b64 + "\"/></form></body></html>");
    }

    private static String field(String json, String name) {
        Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(json);
        return m.find() ? m.group(1).replace("\\\"", "\"").replace("\\\\", "\\") : null;
    }

    private static void send(HttpExchange ex, int status, String type, String body) throws java.io.IOException {
        byte[] b = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, b.length);
        ex.getResponseBody().write(b);
        ex.close();
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
