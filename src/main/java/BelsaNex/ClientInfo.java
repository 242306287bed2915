package BelsaNex;

/**
 * Declared type of a ConnectionContext field; the HANA session keeps this state itself.
 */
final class ClientInfo {
}
