/*
 * Logs a session in with Kerberos through GSS in a fixed order: initSession, then an auth request
 * listing the GSS mechanism, then two GSS steps. Each request is written into a temporary LOB
 * through a LobWriter chunk and sent over the session channel, and a ResultIterator reads the
 * reply part by part. The mechanisms map ties these steps together, and negotiateGss expects the
 * Kerberos method to be stored under the key "GSS".
 */
package BelsaNex;

import java.util.HashMap;

class KerberosAuthenticator extends Authenticator
{

    private final HashMap<String, AuthenticationMethod> mechanisms = new HashMap();
    private Session session;
    private ConnectionConfig config;
    private KerberosConfig kerberosConfig;

    public KerberosAuthenticator(Session session, ConnectionConfig config, ConnectionProperties settings)
    {
        super(settings);
        this.session = session;
        this.config = config;
    }

    @Override
    void authenticate() throws Exception
    {
        session = initSession(session);
        authenticateKerberos();
        negotiateGss();
    }

    @Override
    public Session getSession()
    {
        return session;
    }

    private void authenticateKerberos() throws Exception
    {
        // Set in the shared config before KerberosConfig is built from it, so the setting is
        // visible to the Kerberos layer.
        config.setProperty("KerberosUseTCP", "true");
        kerberosConfig = new KerberosConfig(config);
        kerberosConfig.setEnabled(true);
        AuthenticationMethod kerberos = new GssAuthenticator(kerberosConfig);
        mechanisms.put(kerberos.getName(), kerberos);
        MessageBuffer holder;
        try (TempLob lob = session.newTempLob())
        {
            LobWriter lobWriter = LobWriter.create(session, lob);
            PacketWriter2 chunk = lobWriter.addChunk(65);
            chunk.addAuthRequest(properties.user, properties.password, mechanisms);
            chunk.finish();
            lobWriter.finish();
            // The reply holder is kept after the LOB is closed at the end of the try block.
            holder = session.getChannel().send(lob.getData(), 0, lob.getLength());
        }

        ResultIterator iterator = new ResultIterator(holder);
        iterator.setAuthMethods(mechanisms);

        // The loop body is empty on purpose: reading each part lets the iterator handle the reply
        // with the registered auth methods.
        while (iterator.readNextPart())
        {
        }
    }

    private void negotiateGss() throws Exception
    {
        try (TempLob lob = session.newTempLob())
        {
            LobWriter lobWriter = LobWriter.create(session, lob);
            PacketWriter2 chunk = lobWriter.addChunk(65);
            String gssId = GssAuthenticator.mechanismOid().toString();
            chunk.addAuthStep(gssId, properties.user, 3, mechanisms.get("GSS"));
            GssAuthenticator gss = (GssAuthenticator) mechanisms.get("GSS");
            chunk.finish();
            lobWriter.finish();
            MessageBuffer holder = session.getChannel().send(lob.getData(), 0, lob.getLength());
            // The session takes this LOB, which is then reset and reused for the second request.
            session.attach(lob);
            ResultIterator iterator = new ResultIterator(holder);
            iterator.setAuthMethod(gss);
            while (iterator.readNextPart()) {
            }
            iterator.drainAndClose();
            lob.reset();
            lobWriter = LobWriter.create(session, lob);
            chunk = lobWriter.addChunk(66);
            gssId = GssAuthenticator.mechanismOid().toString();
            chunk.addAuthStep(gssId, properties.user, 5, gss);
            // Only the second request also carries the connection options built from config.
            chunk.addOptions(ConnectionProperties.buildOptions(config));
            chunk.finish();
            lobWriter.finish();
            holder = session.getChannel().send(lob.getData(), 0, lob.getLength());
            iterator = new ResultIterator(holder);
            iterator.setAuthMethod(gss);
            while (iterator.readNextPart()) {
            }
            // The token is taken from the last part read, and only when GSS reports the exchange
            // complete.
            if (gss.isComplete()) {
                session.setAuthToken(iterator.getCurrentPart().data);
            }
            iterator.drainAndClose();
        }
    }
}
