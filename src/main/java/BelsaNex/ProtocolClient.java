/*
 * Wraps a `ProtocolEngine` for callers. Text commands, coded requests and configuration lookups
 * are forwarded to it, and its `XmlException`s are rethrown as unchecked `ComponentException`s.
 * The engine reports events through the `ProtocolEngineCallback` methods, which forward each call
 * to an optional listener. Nothing is delivered when no listener is set.
 */
package BelsaNex;

public class ProtocolClient implements ProtocolEngineCallback {

	private ProtocolEngine engine = null;

	private ProtocolClientListener listener = null;

	public ProtocolClient() {
		this(null);
	}

	public ProtocolClient(ProtocolClientListener listener) {
		this(listener, null);
	}

	public ProtocolClient(ProtocolClientListener listener, Object parent) {
		this.listener = listener;
		try {
			// With no parent given, the client itself is passed to the engine as parent.
			engine = new ProtocolEngine(this, (parent == null) ? this : parent);
			// The defaults below are applied while `initializing` is true. An `XmlException`
			// during setup is swallowed, so the client is still built with whatever defaults were
			// set.
			engine.initializing = true;
			engine.e(false);
			engine.p("1.0");
			engine.d("");
			engine.o("");
			engine.c(true);
			engine.r("");
			engine.s("");
			engine.a(new byte[0]);
			engine.l("");
			engine.c(0);
			engine.j(3);
			engine.i(60);
			engine.q("");
		}
		catch (XmlException ex) {
		}
		engine.initializing = false;
	}

	public void sendCommand(String text) {
		try {
			// Wraps the raw text in an `EngineCommand`. Engine failures reach the caller only as
			// `ComponentException`.
			engine.execute(new EngineCommand(text));

		}
		catch (XmlException ex) {
			throw new ComponentException(ex);
		}
	}

	public void sendRequest(int code, String channel, String path, String data) {
		try {
			// Same path as `sendCommand`, using the four-part form of `EngineCommand`.
			engine.execute(new EngineCommand(code, channel, path, data));

		}
		catch (XmlException ex) {
			throw new ComponentException(ex);
		}
	}

	public String getValue(String name) {
		try {
			// Reads one named configuration value from the engine.
			return engine.config(name);

		}
		catch (XmlException ex) {
			throw new ComponentException(ex);
		}
	}

	/**
	 * Each callback is dropped when no listener was passed to the constructor.
	 */
	@Override public void a(String interrupt, int reasonCode, String detail) {
		if (listener != null)
			listener.a(interrupt, reasonCode, detail);
	}

	@Override public void a(String text, String category, boolean success, long data,
			String timestamp) {
		if (listener != null)
			listener.a(text, category, success, data, timestamp);
	}

	@Override public void a(int error) {
		if (listener != null)
			listener.a(error);
	}

	@Override public void a(int end, String startTimestamp) {
		if (listener != null)
			listener.a(end, startTimestamp);
	}

	@Override public void a(String progress, byte[] status) {
		if (listener != null)
			listener.a(progress, status);
	}

	@Override public void b(int reasonCode, String detail) {
		if (listener != null)
			listener.b(reasonCode, detail);

	}

	@Override public void a(byte[] interrupt, String which, String count,
			String warning, boolean[] closeCode) {
		if (listener != null)
			listener.a(interrupt, which, count, warning, closeCode);
	}

	@Override public void b_(String line) {
		// The engine's `b_` callback is delivered to the listener's single-string `a` overload.
		if (listener != null)
			listener.a(line);
	}

	@Override public void b(int row) {
		if (listener != null)
			listener.b(row);
	}

	@Override public void a(int columnHash, long message, int code, byte[] status) {
		if (listener != null)
			listener.a(columnHash, message, code, status);

	}

}
