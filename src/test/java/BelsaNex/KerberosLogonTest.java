package BelsaNex;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.security.jgss.ExtendedGSSContext;
import com.sun.security.jgss.InquireType;
import javax.security.auth.kerberos.EncryptionKey;
import org.ietf.jgss.MessageProp;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class KerberosLogonTest {
    static KerberosTestKdc kdc;
    static HanaStandIn server;
    static GssLogonAcceptor lastAcceptor;

    @BeforeAll
    static void start() throws Exception {
        kdc = new KerberosTestKdc("alice", "alice-pwd");
        server = new HanaStandIn(0, "SYSTEM", "Secret1", null, null);
        HanaStandInLogons.gssAcceptors = () -> lastAcceptor = kdc.acceptor();
    }

    @AfterAll
    static void stop() throws Exception {
        server.close();
        kdc.close();
    }

    static HanaConnection connect(String user, String password) throws Exception {
        ConfiguredDataSource ds = HanaConnectionTest.source(server, user, password);
        ds.setProperty("AuthScheme", "Kerberos");
        ds.setProperty("KerberosKDC", "127.0.0.1:" + kdc.port);
        ds.setProperty("KerberosRealm", KerberosTestKdc.REALM);
        ds.setProperty("KerberosSPN", "hdb/127.0.0.1");
        HanaConnection c = new HanaConnection(ds);
        c.open();
        return c;
    }

    @Test
    void opensWithKerberosAndQueries() throws Exception {
        HanaConnection c = connect("alice", "alice-pwd");
        ResultCursor cursor = HanaConnectionTest.query(c, "SELECT DUMMY FROM DUMMY");
        assertEquals("X", HanaConnectionTest.rows(cursor, 1).get(0)[0]);
        assertEquals("ALICE", lastAcceptor.getUser());
        c.close();
    }

    @Test
    void wrapTokensInteroperateWithTheJdkMechanism() throws Exception {
        ConnectionConfig config = new ConnectionConfig();
        config.setProperty("User", "alice");
        config.setProperty("Password", "alice-pwd");
        config.setProperty("KerberosKDC", "127.0.0.1:" + kdc.port);
        config.setProperty("KerberosRealm", KerberosTestKdc.REALM);
        config.setProperty("KerberosSPN", "hdb/127.0.0.1");
        KerberosConfig client = new KerberosConfig(config);
        client.setEnabled(true);
        GssLogonAcceptor acceptor = new GssLogonAcceptor(KerberosTestKdc.SERVICE, kdc.keytab.getPath());
        client.step(new byte[0]);
        client.step(HanaStandIn.fields(java.nio.ByteBuffer.wrap(acceptor.step(HanaStandIn.pack(new byte[0], new byte[] { 3 }, client.getToken())))).get(2));
        EncryptionKey key = (EncryptionKey) ((ExtendedGSSContext) client.getContext()).inquireSecContext(InquireType.KRB5_GET_SESSION_KEY_EX);
        KerberosGssContext initiator = new KerberosGssContext(key.getEncoded(), key.getKeyType(), true, true);
        byte[] message = "interop".getBytes();
        for (boolean confidential : new boolean[] { false, true }) {
            byte[] ours = new WrappedToken(0, message, 0, message.length, initiator, new PacketOptions(confidential)).toBytes();
            assertArrayEquals(message, acceptor.getContext().unwrap(ours, 0, ours.length, new MessageProp(0, false)));
            byte[] jdk = acceptor.getContext().wrap(message, 0, message.length, new MessageProp(0, confidential));
            assertArrayEquals(message, new WrappedToken(jdk, initiator, new PacketOptions(false)).unwrap());
        }
    }

    @Test
    void principalUnknownToTheKdcIsRefused() {
        Exception e = assertThrows(Exception.class, () -> connect("mallory", "whatever"));
        assertTrue(String.valueOf(e.getMessage()).contains("not found"), e.getMessage());
    }
}
