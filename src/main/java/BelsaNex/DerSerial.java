package BelsaNex;

/**
 * The serial-number INTEGER of a DerSequence.
 */
class DerSerial extends Asn1Integer {
}
