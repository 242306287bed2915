package BelsaNex;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.PrivilegedExceptionAction;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.security.auth.Subject;
import javax.security.auth.login.AppConfigurationEntry;
import javax.security.auth.login.Configuration;
import javax.security.auth.login.LoginContext;
import org.ietf.jgss.GSSContext;
import org.ietf.jgss.GSSCredential;
import org.ietf.jgss.GSSManager;
import org.ietf.jgss.Oid;

/**
 * Stands in for SAP HANA's server side of the "GSS" (Kerberos) logon method: accepts the client's AP-REQ with the
 * JDK's GSS acceptor and the service keytab, answers with the AP-REP, and maps the client principal to its
 * database user (the principal's name without the realm, upper-cased).
 */
public class GssLogonAcceptor {
    private static final String OID = "1.2.840.113554.1.2.2";
    private final Subject service;
    private GSSContext context;
    private String user;

    public GssLogonAcceptor(String servicePrincipal, String keytab) throws Exception {
        Map<String, String> options = new HashMap<String, String>();
        options.put("principal", servicePrincipal);
        options.put("useKeyTab", "true");
        options.put("keyTab", keytab);
        options.put("storeKey", "true");
        options.put("isInitiator", "false");
        options.put("doNotPrompt", "true");
        Configuration jaas = new Configuration() {
            @Override
            public AppConfigurationEntry[] getAppConfigurationEntry(String name) {
                return new AppConfigurationEntry[] { new AppConfigurationEntry("com.sun.security.auth.module.Krb5LoginModule",
                        AppConfigurationEntry.LoginModuleControlFlag.REQUIRED, options) };
            }
        };
        service = new Subject();
        new LoginContext("hana", service, null, jaas).login();
    }

    /** The accepted context (null before step 3). */
    public GSSContext getContext() {
        return context;
    }

    /** The database user of the accepted principal, or null before the logon completed. */
    public String getUser() {
        return user;
    }

    /**
     * Answers the method data of one logon step (messageType 65 or 66) with the method data of the reply.
     * Initial (type 1): the mechanism OID. Step 3: AP-REQ in, code 6 and the AP-REP out. Step 5 (CONNECT): code 7.
     */
    public byte[] step(byte[] methodData) throws Exception {
        List<byte[]> in = HanaStandIn.fields(ByteBuffer.wrap(methodData));
        int type = in.size() > 1 && in.get(1).length == 1 ? in.get(1)[0] : 0;
        if (type == 1) {
            return HanaStandIn.pack(OID.getBytes(StandardCharsets.UTF_8));
        }
        if (type == 3) {
            final byte[] token = in.get(2);
            byte[] out = Subject.doAs(service, (PrivilegedExceptionAction<byte[]>) () -> {
                GSSManager manager = GSSManager.getInstance();
                Oid krb5 = new Oid(OID);
                GSSCredential cred = manager.createCredential(null, GSSCredential.INDEFINITE_LIFETIME, krb5, GSSCredential.ACCEPT_ONLY);
                context = manager.createContext(cred);
                return context.acceptSecContext(token, 0, token.length);
            });
            if (!context.isEstablished()) {
                throw new IllegalStateException("GSS context not established");
            }
            String principal = context.getSrcName().toString();
            user = principal.replaceAll("@.*", "").toUpperCase();
            return HanaStandIn.pack(OID.getBytes(StandardCharsets.UTF_8), new byte[] { 6 }, out == null ? new byte[0] : out);
        }
        if (type == 5 && user != null) {
            return HanaStandIn.pack(OID.getBytes(StandardCharsets.UTF_8), new byte[] { 7 }, user.getBytes(StandardCharsets.UTF_8));
        }
        throw new IllegalStateException("Unexpected GSS logon step " + type);
    }
}
