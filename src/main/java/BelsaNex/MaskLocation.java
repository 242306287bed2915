package BelsaNex;

/**
 * Where a secret appears in logged text.
 */
public enum MaskLocation {
    KEY_VALUE, PARAMETER, JSON, XML, HTTP_HEADER
}
