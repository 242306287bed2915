/*
 * Wraps a `SessionEngine` behind a small public API. Commands, requests and configuration lookups
 * are forwarded to the engine, and its `XmlException`s are rethrown as unchecked
 * `ComponentException`s. The engine calls back through the `SessionEngineCallback` methods, and
 * each callback is passed on to the optional listener. Nothing is dispatched when no listener is
 * set.
 */
package BelsaNex;

public class ClientSession implements SessionEngineCallback {

	private SessionEngine engine = null;

	private ClientSessionListener listener = null;

	public ClientSession() {
		this(null);
	}

	public ClientSession(ClientSessionListener listener) {
		this(listener, null);
	}

	public ClientSession(ClientSessionListener listener, Object parent) {
		this.listener = listener;
		try {
			// With no parent given, the session itself is passed to the engine as parent.
			engine = new SessionEngine(this, (parent == null) ? this : parent);
			// The initial settings are applied while `initializing` is true, and the flag is
			// cleared afterwards. An `XmlException` during setup is swallowed, so construction
			// still completes with whatever settings were applied.
			engine.initializing = true;
			engine.e(false);
			engine.f_("");
			engine.q(0);
			engine.a_("");
			engine.j(false);
			engine.G(0);
			engine.i(60);
		}
		catch (XmlException ex) {
		}
		engine.initializing = false;
	}

	public void sendCommand(String text) {
		try {
			// A text command and a coded request both go through `execute`, differing only in how
			// the `EngineCommand` is built.
			engine.execute(new EngineCommand(text));

		}
		catch (XmlException ex) {
			throw new ComponentException(ex);
		}
	}

	public void sendRequest(int code, String channel, String path, String data) {
		try {
			engine.execute(new EngineCommand(code, channel, path, data));

		}
		catch (XmlException ex) {
			throw new ComponentException(ex);
		}
	}

	public String getValue(String name) {
		try {
			// Returns the engine's value for the named configuration setting.
			return engine.config(name);

		}
		catch (XmlException ex) {
			throw new ComponentException(ex);
		}
	}

	/**
	 * Every callback below follows the same null check, so a session built without a listener
	 * silently discards engine events.
	 */
	@Override public void g(int line) {
		if (listener != null)
			listener.a(line);
	}

	@Override public void a(int pass, String name) {
		if (listener != null)
			listener.a(pass, name);
	}

	@Override public void a(int id, int value, boolean sender[]) {
		if (listener != null)
			listener.a(id, value, sender);
	}

	@Override public void a(String col, String x) {
		if (listener != null)
			listener.a(col, x);
	}

	@Override public void a(int d, String var, String val) {
		if (listener != null)
			listener.a(d, var, val);
	}

	@Override public void a(int c, long iv, long ii, int it) {
		if (listener != null)
			listener.a(c, iv, ii, it);
	}

	@Override public void a(byte[] sv, String f, String a, String bl,
			boolean bv[]) {
		if (listener != null)
			listener.a(sv, f, a, bl, bv);
	}

	@Override public void b_(String tl) {
		// The engine's `b_` callback is delivered to the listener's single-string `a` overload.
		// The `h` callback below goes to `b`.
		if (listener != null)
			listener.a(tl);
	}

	@Override public void h(int iid) {
		if (listener != null)
			listener.b(iid);
	}

	@Override public void a(int it, long blv, int hv, byte[] bv) {
		if (listener != null)
			listener.a(it, blv, hv, bv);
	}

}
