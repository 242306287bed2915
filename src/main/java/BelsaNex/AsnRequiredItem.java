package BelsaNex;

/**
 * The required OCTET STRING of a SegmentReader.
 */
class AsnRequiredItem extends Asn1Value {
}
