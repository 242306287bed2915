package BelsaNex;

/**
 * The body OCTET STRING of a PacketWriter packet.
 */
class BodySection extends Asn1Value {
}
