/*
 * Runs a GSS-API exchange as an `AuthenticationMethod` on top of a `KerberosConfig` context. The
 * first `clientNonce` call sends a packed initial message naming the mechanism, the name type and
 * the principal. Server replies are parsed by `readServerFirst`/`readServerReply`, which store the
 * server token. Later `clientNonce` calls feed that token into the context and pack the context's
 * output. When a reply carries the final context token, `complete` becomes true and
 * `getContextToken` returns it.
 */
package BelsaNex;

import org.ietf.jgss.GSSException;
import org.ietf.jgss.Oid;

final class GssAuthenticator extends AuthenticationMethod {
	private KerberosConfig gssContext;
	private byte[] initToken;
	private byte[] serverToken;
	private byte[] contextToken;
	private boolean complete = false;

	public GssAuthenticator(KerberosConfig gssContext) {
		this.gssContext = gssContext;
	}

	public boolean isComplete() {
		return complete;
	}

	byte[] getContextToken() {
		return contextToken;
	}

	private byte[] getPrincipalBytes() throws Exception {
		return Settings.getBytes(gssContext.getPrincipal().getName(), "utf-8");
	}

	private byte[] packTokens(byte[]... tokens) {
		// Sizes the buffer first: 2 bytes for the count, plus per token its bytes and 1 length
		// byte, plus 2 more when the token is longer than 250. Example: tokens of 3 and 300 bytes
		// give 2 + 4 + 303 = 309.
		int l = 2;
		for (int i = 0; i < tokens.length; i++) {
			byte[] t = tokens[i];
			l += t.length;
			if (t.length > 250)
				l += 2;
			l++;
		}

		byte[] b = new byte[l];
		// The token count is written low byte first.
		b[0] = (byte) tokens.length;
		b[1] = (byte) (tokens.length >> 8);

		int index = 2;
		for (byte[] token : tokens) {
			if (token.length > 250) {
				// A long token is marked with 0xff, then its length high byte first. For 300
				// (0x012C) this gives ff 01 2c. Short tokens use a single length byte.
				b[index++] = (byte) 0xff;
                b[index] = (byte) (token.length >> 8);
                b[index + 1] = (byte) token.length;
                index += 2;
			} else {
				b[index++] = (byte) token.length;
			}
			for (int j = 0; j < token.length; j++)
				b[index++] = token[j];
		}
		return b;
	}

	@Override 	byte[] clientNonce(byte[] otherToken) throws Exception {
		byte[] outputToken;
		// The first call only builds and remembers the initial message. No context step happens
		// until a later call.
		if (initToken == null) {
			initToken = packTokens(Settings.getBytes(mechanismOid().toString(), "utf-8"),
					new byte[] { 1 }, Settings.getBytes(nameTypeOid().toString(), "utf-8"),
					getPrincipalBytes());
			return initToken;
		}
		// When the peer's token starts with 3, the context is stepped with an empty token.
		// Otherwise it is stepped with the last stored server token, so `readServerFirst` or
		// `readServerReply` must have run before this call.
		byte[] token = otherToken[0] == 3 ? (new byte[0]) : serverToken;
		gssContext.step(token);
		outputToken = gssContext.getToken();
		return packTokens(Settings.getBytes(mechanismOid().toString(), "utf-8"),
					otherToken, outputToken);
	}

	void readServerReply(MessageBuffer stream, int code) throws Exception {
		// A reply is parsed only when it has three fields. After the id and one skipped length,
		// the next value selects the case: 6 stores a new server token for another round, and 7
		// stores the context token and ends the exchange.
		if (AuthHelper.readFieldCount(stream) == 3) {
			int count = stream.readFieldLength();
			String sid = new String(stream.readBytes(count));
			count = stream.readFieldLength();
			count = stream.readFieldLength();

			if (count == 6)
				serverToken = stream.readBytes(stream.readFieldLength());
			if (count == 7) {
				contextToken = stream.readBytes(stream.readFieldLength());
				complete = true;
			}
		}
	}

	@Override void readServerFirst(MessageBuffer stream) throws Exception {
		// The buffer must be a `ByteStream`; any other `MessageBuffer` fails the cast.
		ByteStream reply = (ByteStream) stream;
		int count = AuthHelper.readFieldCount(reply);
		int len = reply.readFieldLength();
		serverToken = reply.readBytes(len);
	}

	@Override String getName() {
		return "GSS";
	}

	// Standard GSS OIDs
	// 1.2.840.113554.1.2.2
	// 1.2.840.113554.1.2.2.1
	public static Oid mechanismOid() throws GSSException {
		return new Oid("1.2.840.113554.1.2.2");
	}

	public static Oid nameTypeOid() throws GSSException {
		return new Oid("1.2.840.113554.1.2.2.1");
	}

    @Override byte[] buildClientProof(String password) {
		return null;
	}

	/**
	 * Returns the token from the latest server reply, or null before any reply.
	 */
	@Override byte[] getServerKey() {
		return serverToken;
	}
}
