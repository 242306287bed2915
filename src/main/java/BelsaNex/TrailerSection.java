package BelsaNex;

/**
 * The trailer INTEGER of a PacketWriter packet: the client option flags.
 */
class TrailerSection extends Asn1Integer {
	TrailerSection() {
	}

	TrailerSection(ClientOptions options) {
		this.value = options.flags;
	}
}
