package BelsaNex;

/**
 * The version INTEGER of a DerSequence.
 */
class DerVersion extends Asn1Integer {
}
