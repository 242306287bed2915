package BelsaNex;

/**
 * Boolean connection options read by name.
 */
enum ConnectionOption {
    UseSSL, AllowScalarFunctions
}
