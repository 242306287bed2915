package BelsaNex;

/**
 * A command for ProtocolEngine and SessionEngine: a text command, or a request (code, channel, path, data).
 */
class EngineCommand {
	final int code;
	final String text;
	final String channel;
	final String path;
	final String data;

	public EngineCommand(String text) {
		this(-1, text, null, null, null);
	}

	public EngineCommand(int code, String channel, String path, String data) {
		this(code, null, channel, path, data);
	}

	private EngineCommand(int code, String text, String channel, String path, String data) {
		this.code = code;
		this.text = text;
		this.channel = channel;
		this.path = path;
		this.data = data;
	}
}
