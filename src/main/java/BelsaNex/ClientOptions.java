package BelsaNex;

/**
 * Client option flags carried in a packet trailer.
 */
class ClientOptions {
	final int flags;

	ClientOptions(int flags) {
		this.flags = flags;
	}
}
