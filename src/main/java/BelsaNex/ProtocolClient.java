package BelsaNex;

public class ProtocolClient implements ProtocolEngineCallback {

	private ProtocolEngine PC = null;

	private ProtocolClientListener listener = null;

	public ProtocolClient() {
		this(null);
	}

	public ProtocolClient(ProtocolClientListener listener) {
		this(listener, null);
	}

	public ProtocolClient(ProtocolClientListener listener, Object sender) {
		this.listener = listener;
		try {
			PC = new ProtocolEngine(this, (sender == null) ? this : sender);
			PC.initializing = true;
			PC.e(false);
			PC.p("1.0");
			PC.d("");
			PC.o("");
			PC.c(true);
			PC.r("");
			PC.s("");
			PC.a(new byte[0]);
			PC.l("");
			PC.c(0);
			PC.j(3);
			PC.i(60);
			PC.q("");
		}
		catch (XmlException ex) {
		}
		PC.initializing = false;
	}

	public void sendCommand(String code) {
		try {
			PC.a(new EngineCommand(code));

		}
		catch (XmlException ex) {
			throw new ComponentException(ex);
		}
	}

	public void sendRequest(int code, String channel, String path, String data) {
		try {
			PC.a(new EngineCommand(code, channel, path, data));

		}
		catch (XmlException ex) {
			throw new ComponentException(ex);
		}
	}

	public String getValue(String name) {
		try {
			return PC.config(name);

		}
		catch (XmlException ex) {
			throw new ComponentException(ex);
		}
	}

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
