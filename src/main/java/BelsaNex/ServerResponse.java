package BelsaNex;

/**
 * What a MySQL-protocol request handler returns to its client connection.
 */
class ServerResponse {
}
