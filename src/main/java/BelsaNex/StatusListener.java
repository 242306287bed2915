package BelsaNex;

/**
 * Public listener of DecodingListener.
 */
public interface StatusListener {
	void onStatus(int code, String url);

	void onContentType(int len, String contentType, String encoding);

	void onEntry(int id, String name, int group, String type, boolean flag);

	void onFile(String file, int dGroup, byte[] data, String x, String y, String z, boolean[] flag);

	void onScript(String url, int dGroup, String scriptType);
}
