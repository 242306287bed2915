package BelsaNex;

/**
 * A SEQUENCE that starts with three INTEGER fields.
 */
abstract class AsnSequence extends Asn1Element {
	Asn1Integer firstField = new Asn1Integer();
	Asn1Integer secondField = new Asn1Integer();
	Asn1Integer thirdField = new Asn1Integer();

	AsnSequence() {
		this.tag = 0x30;
	}

	AsnSequence(AsnContext context) {
		this.tag = context.tag;
	}
}
