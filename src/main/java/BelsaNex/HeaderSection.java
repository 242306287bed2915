package BelsaNex;

/**
 * The header INTEGER of a PacketWriter packet.
 */
class HeaderSection extends Asn1Integer {
}
