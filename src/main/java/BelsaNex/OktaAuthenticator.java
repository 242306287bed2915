package BelsaNex;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Okta logon: signs in to the Okta org named by SSOProperties (Domain, AppURL) with User and Password, takes the
 * SAML assertion Okta issues for the HANA application and logs on to HANA with the SAML method.
 */
class OktaAuthenticator extends Authenticator {
    private final ConfiguredDataSource dataSource;

    OktaAuthenticator(ConnectionProperties properties, ConfiguredDataSource dataSource) {
        super(properties);
        this.dataSource = dataSource;
    }

    /** HANA's SAML method: the assertion goes with AUTHENTICATE, the server answers with the database user. */
    static final class SamlMethod extends AuthenticationMethod {
        private final byte[] assertion;
        private String user;

        SamlMethod(byte[] assertion) {
            this.assertion = assertion;
        }

        @Override
        String getName() {
            return "SAML";
        }

        @Override
        byte[] clientNonce(byte[] step) {
            return assertion;
        }

        @Override
        void readServerFirst(MessageBuffer data) throws Exception {
            user = new String(data.readBytes(data.readFieldLength()), StandardCharsets.UTF_8);
        }

        @Override
        byte[] buildClientProof(String password) {
            return new byte[0];
        }

        @Override
        byte[] getServerKey() {
            return null;
        }
    }

    @Override
    void authenticate() throws Exception {
        Session fresh = new Session(properties.server, properties.port, properties);
        fresh.setLogger(dataSource.getLogger());
        session = initSession(fresh);
        SamlMethod saml = new SamlMethod(signIn().getBytes(StandardCharsets.UTF_8));
        HashMap<String, AuthenticationMethod> methods = new LinkedHashMap<String, AuthenticationMethod>();
        methods.put(saml.getName(), saml);
        requestLogon("", null, methods);
        if (saml.user == null) {
            throw HanaErrors.create(0, "The server did not answer the SAML logon request.", new Object[0]);
        }
        connectWith(saml, saml.user, saml.buildClientProof(null));
    }

    /** Okta primary authentication, then the SAML response of the application; returns the assertion. */
    private String signIn() throws Exception {
        TreeMap<String, String> sso = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
        String text = dataSource.get("SSOProperties");
        for (String item : (text == null ? "" : text).split(";")) {
            int eq = item.indexOf('=');
            if (eq > 0) {
                sso.put(item.substring(0, eq).trim(), item.substring(eq + 1).trim());
            }
        }
        String domain = sso.get("Domain");
        if (StringUtil.isEmpty(domain)) {
            throw HanaErrors.create(327683, "SSOProperties must name the Okta Domain.", new Object[0]);
        }
        if (!domain.startsWith("http")) {
            domain = "https://" + domain;
        }
        String body = "{\"username\":\"" + jsonEscape(properties.user) + "\",\"password\":\"" + jsonEscape(properties.password) + "\"}";
        HttpURLConnection authn = (HttpURLConnection) new URL(domain + "/api/v1/authn").openConnection();
        authn.setRequestMethod("POST");
        authn.setDoOutput(true);
        authn.setRequestProperty("Content-Type", "application/json");
        authn.setRequestProperty("Accept", "application/json");
        authn.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        int status = authn.getResponseCode();
        String answer = readAll(status < 400 ? authn.getInputStream() : authn.getErrorStream());
        String token = find(answer, "\"sessionToken\"\\s*:\\s*\"([^\"]+)\"");
        if (status != 200 || token == null) {
            String summary = find(answer, "\"errorSummary\"\\s*:\\s*\"([^\"]*)\"");
            throw HanaErrors.create(0, "Okta sign-in failed: " + (summary == null ? "HTTP " + status : summary), new Object[0]);
        }
        String app = Utils.coalesce(sso.get("AppURL"), domain + "/app/sap_hana/sso/saml");
        HttpURLConnection appRequest = (HttpURLConnection) new URL(app + (app.indexOf('?') < 0 ? "?" : "&") + "sessionToken="
                + URLEncoder.encode(token, "UTF-8")).openConnection();
        status = appRequest.getResponseCode();
        String page = readAll(status < 400 ? appRequest.getInputStream() : appRequest.getErrorStream());
        String encoded = find(page, "name=\"SAMLResponse\"[^>]*value=\"([^\"]+)\"");
        if (status != 200 || encoded == null) {
            throw HanaErrors.create(0, "Okta did not issue a SAML response for the application (HTTP " + status + ").", new Object[0]);
        }
        encoded = encoded.replace("&#x2b;", "+").replace("&#x3d;", "=").replace("&#x2f;", "/");
        String response = new String(Base64.getMimeDecoder().decode(encoded), StandardCharsets.UTF_8);
        String assertion = find(response, "(<(?:\\w+:)?Assertion[\\s>].*</(?:\\w+:)?Assertion>)");
        if (assertion == null) {
            throw HanaErrors.create(0, "The SAML response holds no assertion.", new Object[0]);
        }
        return assertion;
    }

    private static String find(String text, String regex) {
        Matcher m = Pattern.compile(regex, Pattern.DOTALL).matcher(text == null ? "" : text);
        return m.find() ? m.group(1) : null;
    }

    private static String readAll(InputStream in) throws Exception {
        if (in == null) {
            return "";
        }
        try (InputStream s = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            s.transferTo(out);
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    private static String jsonEscape(String s) {
        return s == null ? "" : s.replace("\\", "\\\\").replace("\"", "\\\"");
    }
}
