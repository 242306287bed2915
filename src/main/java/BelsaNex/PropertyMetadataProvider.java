package BelsaNex;

/**
 * A catalog of connection properties: a flat table of 19 strings per property (slot 0 name, 2 type, 3 default).
 */
interface PropertyMetadataProvider {
    int RECORD_SIZE = 19;

    String[] getProperties();
}
