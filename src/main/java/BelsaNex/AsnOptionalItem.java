package BelsaNex;

/**
 * An optional element kept as raw content; encoded only when present.
 */
class AsnOptionalItem extends Asn1Value {
	private boolean present;

	void setPresent(boolean present) {
		this.present = present;
	}

	boolean isPresent() {
		return this.present;
	}
}
