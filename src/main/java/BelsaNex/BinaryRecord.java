package BelsaNex;

/**
 * One OCTET STRING part of a TripleHeaderCodec record.
 */
class BinaryRecord extends Asn1Value {
}
