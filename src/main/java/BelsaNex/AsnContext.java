package BelsaNex;

/**
 * The context a sequence is used in: the tag it carries there (0x30 when it stands alone).
 */
class AsnContext {
	final int tag;

	AsnContext(int tag) {
		this.tag = tag;
	}
}
