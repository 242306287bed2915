package BelsaNex;

import java.nio.charset.StandardCharsets;

/**
 * STAND-IN for ProtocolEngine, the ProtocolClient engine, whose protocol cannot be worked out from the code. It keeps the settings
 * the wrapper makes, under the names of the setters that made them (c(int) as "C"), answers config for them, and on a
 * command raises the wrapper's events with what it was given: a text command as the line event b_, a request as the
 * status event a(channel, code, path) and the transfer event a(code, 0, length, data). Nothing is sent anywhere.
 */
class ProtocolEngine extends Component {
	private final ProtocolEngineCallback callback;

	public ProtocolEngine(ProtocolEngineCallback callback, Object parent) {
		this.callback = callback;
	}

	public void e(boolean v) { keep("e", v); }
	public void p(String v) { keep("p", v); }
	public void d(String v) { keep("d", v); }
	public void o(String v) { keep("o", v); }
	public void c(boolean v) { keep("c", v); }
	public void r(String v) { keep("r", v); }
	public void s(String v) { keep("s", v); }
	public void a(byte[] v) { keep("a", v); }
	public void l(String v) { keep("l", v); }
	public void c(int v) { keep("C", v); }
	public void j(int v) { keep("j", v); }
	public void i(int v) { keep("i", v); }
	public void q(String v) { keep("q", v); }

	public void execute(EngineCommand command) throws XmlException {
		if (command.text != null) {
			callback.b_(command.text);
			return;
		}
		byte[] data = command.data == null ? new byte[0] : command.data.getBytes(StandardCharsets.UTF_8);
		callback.a(command.channel, command.code, command.path);
		callback.a(command.code, 0L, data.length, data);
	}
}
