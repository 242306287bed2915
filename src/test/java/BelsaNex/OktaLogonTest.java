package BelsaNex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class OktaLogonTest {
    static OktaStandIn okta;
    static HanaStandIn server;

    @BeforeAll
    static void start() throws Exception {
        okta = new OktaStandIn(0);
        okta.addUser("bob@example.com", "Okta-pwd1");
        server = new HanaStandIn(0, "SYSTEM", "Secret1", null, null);
        HanaStandInLogons.samlUsers = okta::userOf;
    }

    @AfterAll
    static void stop() throws Exception {
        server.close();
        okta.close();
    }

    static HanaConnection connect(String password) throws Exception {
        ConfiguredDataSource ds = HanaConnectionTest.source(server, "bob@example.com", password);
        ds.setProperty("AuthScheme", "OKTA");
        ds.setProperty("SSOProperties", "Domain=" + okta.getDomain() + ";");
        HanaConnection c = new HanaConnection(ds);
        c.open();
        return c;
    }

    @Test
    void opensWithOktaAndQueries() throws Exception {
        HanaConnection c = connect("Okta-pwd1");
        ResultCursor cursor = HanaConnectionTest.query(c, "SELECT DUMMY FROM DUMMY");
        assertEquals("X", HanaConnectionTest.rows(cursor, 1).get(0)[0]);
        c.close();
    }

    @Test
    void wrongPasswordIsRefused() {
        Exception e = assertThrows(Exception.class, () -> connect("wrong"));
        assertTrue(e.getMessage().contains("Authentication failed"), e.getMessage());
    }
}
