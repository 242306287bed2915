package BelsaNex;

import java.util.HashMap;

class KerberosAuthenticator extends Authenticator
{

    private final HashMap<String, AuthMechanism> mechanisms = new HashMap();
    private Session session;
    private ConnectionConfig config;
    private KerberosConfig kerberosConfig;

    public KerberosAuthenticator(Session inner, ConnectionConfig config, ConnectionProperties settings)
    {
        super(settings);
        this.session = inner;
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
        config.setProperty("KerberosUseTCP", "true");
        kerberosConfig = new KerberosConfig(config);
        kerberosConfig.setEnabled(true);
        AuthMechanism kerberos = new GssAuthenticator(kerberosConfig);
        mechanisms.put(kerberos.getName(), kerberos);
        ResultHolder holder;
        try (TempLob lob = session.newTempLob())
        {
            LobWriter lobWriter = LobWriter.create(session, lob);
            LobChunk chunk = lobWriter.addChunk(65);
            chunk.addAuthRequest(properties.user, properties.password, mechanisms);
            chunk.end();
            lobWriter.finish();
            holder = session.getChannel().send(lob.getData(), 0, lob.getLength());
        }

        ResultIterator iterator = new ResultIterator((MessageBuffer) holder);
        iterator.setMechanisms(mechanisms);

        while (iterator.next())
        {
        }
    }

    private void negotiateGss() throws Exception
    {
        try (TempLob lob = session.newTempLob())
        {
            LobWriter lobWriter = LobWriter.create(session, lob);
            LobChunk chunk = lobWriter.addChunk(65);
            String gssId = GssAuthenticator.getMechanismId().toString();
            chunk.addAuthStep(gssId, properties.user, 3, mechanisms.get("GSS"));
            GssAuthenticator gss = (GssAuthenticator) mechanisms.get("GSS");
            chunk.end();
            lobWriter.finish();
            ResultHolder holder = session.getChannel().send(lob.getData(), 0, lob.getLength());
            session.attach(lob);
            ResultIterator iterator = new ResultIterator((MessageBuffer) holder);
            iterator.setMechanism(gss);
            while (iterator.next()) {
            }
            iterator.close();
            lob.reset();
            lobWriter = LobWriter.create(session, lob);
            chunk = lobWriter.addChunk(66);
            gssId = GssAuthenticator.getMechanismId().toString();
            chunk.addAuthStep(gssId, properties.user, 5, gss);
            chunk.addOptions(ConnectionProperties.buildOptions(config));
            chunk.end();
            lobWriter.finish();
            holder = session.getChannel().send(lob.getData(), 0, lob.getLength());
            iterator = new ResultIterator((MessageBuffer) holder);
            iterator.setMechanism(gss);
            while (iterator.next()) {
            }
            if (gss.isComplete()) {
                session.setAuthToken(iterator.getResult().data);
            }
            iterator.close();
        }
    }
}
