package BelsaNex;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

/**
 * STAND-IN for the DecodingListener engine, whose protocol cannot be worked out from the code. It keeps the settings
 * the wrapper makes (Enabled, Mode, Timeout) for config, and decode(text) answers the URL-decoded text, raising
 * onStatus(0, text) and onContentType(length of the answer, "text/plain", "UTF-8") on the wrapper.
 */
class Decoder extends Component {
	private final DecoderCallback callback;

	public Decoder(DecoderCallback callback, Object parent) {
		this.callback = callback;
	}

	public void setEnabled(boolean v) { keep("Enabled", v); }
	public void setMode(int v) { keep("Mode", v); }
	public void setTimeout(int v) { keep("Timeout", v); }

	public String decode(String text) throws XmlException {
		String answer;
		try {
			answer = URLDecoder.decode(text, StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			throw new XmlException(202, "Cannot decode \"" + text + "\": " + e.getMessage());
		}
		callback.onStatus(0, text);
		callback.onContentType(answer.length(), "text/plain", "UTF-8");
		return answer;
	}
}
