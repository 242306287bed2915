/*
 * Wraps a Decoder for string conversion and relays every decoder callback to a StatusListener,
 * which may be null. The constructor chain ends in the three-argument form. That form creates the
 * decoder with this object as the callback, using the given context or this object, and then
 * configures it. Any XmlException from construction or from convert is rethrown as
 * ComponentException.
 */
package BelsaNex;

/**
 * Wraps a decoder and forwards its callbacks to an optional listener.
 *
 */
public class DecodingListener
implements DecoderCallback
{
	private Decoder coder;
	private StatusListener listener;

	public DecodingListener() {
		this(null);
	}

	public DecodingListener(StatusListener listener) {
		this(listener, null);
	}

	public DecodingListener(StatusListener listener, Object context) {
		this.listener = listener;
		try {
			coder = new Decoder(this, ((context == null)?this:context));
			// The settings are applied while initializing is true; it is reset to false only after
			// all of them succeed.
			coder.initializing = true;
			coder.setEnabled(false);
			coder.setMode(0);
			coder.setTimeout(60);
		}
		catch (XmlException e) {
			throw new ComponentException(e);
		}
		coder.initializing = false;
	}
	
	public String convert(String str) {
		try {
			return coder.decode(str);
		} catch (XmlException e) {
			throw new ComponentException(e);
		}
	}

	// callbacks forwarded to the listener
	@Override
	public void onStatus(int code, String url) {
		// Each forwarding method does nothing when no listener was given, so a null listener is
		// allowed.
		if (listener != null) {
			listener.onStatus(code, url);
		}
	}

	@Override
	public void onContentType(int len, String contentType, String encoding) {
		if (listener != null) {
			listener.onContentType(len, contentType, encoding);
		}
	}

	@Override
	public void onEntry(int id, String name, int group, String type, boolean flag) {
		if (listener != null) {
			listener.onEntry(id, name, group, type, flag);
		}
	}

	@Override
	public void onFile(String file, int dGroup, byte[] data, String x, String y, String z, boolean[] flag) {
		if (listener != null) {
			listener.onFile(file, dGroup, data, x, y, z, flag);
		}
	}

	@Override
	public void onScript(String url, int dGroup, String scriptType) {
		if (listener != null) {
			listener.onScript(url, dGroup, scriptType);
		}
	}
}
