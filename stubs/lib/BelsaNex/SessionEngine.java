package BelsaNex;

import java.nio.charset.StandardCharsets;

/**
 * STAND-IN for SessionEngine, the ClientSession engine, whose protocol cannot be worked out from the code. It keeps the settings
 * the wrapper makes, under the names of the setters that made them, answers config for them, and on a command raises
 * the wrapper's events with what it was given: a text command as the line event b_, a request as the log event
 * a(code, channel, path) and the transfer event a(code, 0, length, data). Nothing is sent anywhere.
 */
class SessionEngine extends Component {
	private final SessionEngineCallback callback;

	public SessionEngine(SessionEngineCallback callback, Object parent) {
		this.callback = callback;
	}

	public void e(boolean v) { keep("e", v); }
	public void f_(String v) { keep("f_", v); }
	public void q(int v) { keep("q", v); }
	public void a_(String v) { keep("a_", v); }
	public void j(boolean v) { keep("j", v); }
	public void G(int v) { keep("G", v); }
	public void i(int v) { keep("i", v); }

	public void execute(EngineCommand command) throws XmlException {
		if (command.text != null) {
			callback.b_(command.text);
			return;
		}
		byte[] data = command.data == null ? new byte[0] : command.data.getBytes(StandardCharsets.UTF_8);
		callback.a(command.code, command.channel, command.path);
		callback.a(command.code, 0L, data.length, data);
	}
}
