package BelsaNex;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * Password logon: AUTHENTICATE (65) offers SCRAMPBKDF2SHA256 and SCRAMSHA256, CONNECT (66) sends the client proof.
 */
class PasswordAuthenticator extends Authenticator {
    PasswordAuthenticator(Session session, ConnectionProperties properties) {
        super(properties);
        this.session = session;
    }

    @Override
    void authenticate() throws Exception {
        session = initSession(session);
        HashMap<String, AuthenticationMethod> methods = new LinkedHashMap<String, AuthenticationMethod>();
        for (AuthenticationMethod m : new AuthenticationMethod[] { new ScramSha256Auth(true), new ScramSha256Auth(false) }) {
            methods.put(m.getName(), m);
        }
        MessageBuffer reply;
        try (TempLob lob = session.newTempLob()) {
            LobWriter writer = LobWriter.create(session, lob);
            PacketWriter2 chunk = writer.addChunk(65);
            chunk.addAuthRequest(properties.user, properties.password, methods);
            chunk.finish();
            writer.finish();
            reply = session.getChannel().send(lob.getData(), 0, lob.getLength());
        }
        ResultIterator iterator = new ResultIterator(reply);
        iterator.setParameterMap(methods);
        AuthenticationMethod method = null;
        while (iterator.readNextPart()) {
            if (iterator.getCurrentPart() instanceof AuthenticationMethodsPart) {
                method = ((AuthenticationMethodsPart) iterator.getCurrentPart()).getMethod();
            }
        }
        iterator.drainAndClose();
        if (method == null) {
            throw HanaErrors.create(0, "The server did not answer the logon request.", new Object[0]);
        }
        try (TempLob lob = session.newTempLob()) {
            LobWriter writer = LobWriter.create(session, lob);
            PacketWriter2 chunk = writer.addChunk(66);
            chunk.addAuthStep(method.getName(), properties.user, method.buildClientProof(properties.password));
            chunk.addOptions(new ConnectionOptions(properties));
            chunk.finish();
            writer.finish();
            reply = session.getChannel().send(lob.getData(), 0, lob.getLength());
        }
        iterator = new ResultIterator(reply);
        iterator.setHeader(method);
        while (iterator.readNextPart()) {
        }
        iterator.drainAndClose();
    }
}
