package BelsaNex;

/**
 * Request/reply channel of a HANA session.
 */
interface Transport {
    MessageBuffer send(byte[] data, int offset, int length) throws Exception;
}
