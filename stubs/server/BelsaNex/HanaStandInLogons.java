package BelsaNex;

import java.nio.charset.StandardCharsets;
import java.sql.SQLException;
import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;

/**
 * The HANA stand-in's Kerberos ("GSS", accepted by GssLogonAcceptor) and SAML (an assertion of the Okta stand-in)
 * logons. HanaStandIn.logon calls answer() for these methods; it returns the data of the reply's AUTHENTICATION part.
 */
final class HanaStandInLogons {
    private static final String KRB5_OID = "1.2.840.113554.1.2.2";

    /** Makes one GSS acceptor per logon (null: GSS is refused). */
    static volatile Supplier<GssLogonAcceptor> gssAcceptors;
    /** The user an assertion belongs to, or null (null function: SAML is refused). */
    static volatile Function<String, String> samlUsers;

    private HanaStandInLogons() {
    }

    /** Whether fields [user, method, data, ...] of a logon request name GSS or SAML. */
    static boolean handles(List<byte[]> fields) {
        String method = fields.size() > 2 ? new String(fields.get(1), StandardCharsets.UTF_8) : "";
        return method.equals("GSS") || method.equals(KRB5_OID) || method.equals("SAML");
    }

    /** state[0] carries the logon's state (acceptor or SAML user) from request to request of one session. */
    static byte[] answer(Object[] state, int type, List<byte[]> fields) throws Exception {
        String method = new String(fields.get(1), StandardCharsets.UTF_8);
        try {
            if (method.equals("SAML")) {
                if (type == 65) {
                    String user = samlUsers == null ? null : samlUsers.apply(new String(fields.get(2), StandardCharsets.UTF_8));
                    if (user == null) {
                        throw new IllegalStateException("the assertion is not valid");
                    }
                    state[0] = user;
                    return HanaStandIn.pack(fields.get(1), user.getBytes(StandardCharsets.UTF_8));
                }
                if (!new String(fields.get(0), StandardCharsets.UTF_8).equals(state[0])) {
                    throw new IllegalStateException("no SAML logon of this user");
                }
                return HanaStandIn.pack(fields.get(1), new byte[0]);
            }
            if (method.equals("GSS")) {
                state[0] = gssAcceptors.get();
            }
            byte[] data = ((GssLogonAcceptor) state[0]).step(fields.get(2));
            return HanaStandIn.pack("GSS".getBytes(StandardCharsets.UTF_8), data);
        } catch (Exception e) {
            throw new SQLException("authentication failed: " + e.getMessage(), "28000", 10);
        }
    }
}
