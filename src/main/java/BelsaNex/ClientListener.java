package BelsaNex;

/**
 * Public listener of AS4ClientRequest: the events of the HTTP exchange and of the response body.
 */
public interface ClientListener {
        void onHeader(String name, String value);

        void onListItem(String list, String attribute, String name, String value);

        void onListItemBytes(String list, String attribute, String name, byte[] value);

        void onBodyText(int textEncoding, String messageBodyText);

        void onBodyBinary(int binaryEncoding, String messageBodyBinary);

        void onChildStart(int childEncoding);

        void onBodyChild(int childEncoding, String messageBodyChild);

        void onResponseStatus(String responseHTTP, String responseCode);

        void onAuthChallenge(String scheme, String realm, String method, String uri, String URL, boolean inetAuth);

        void onHeadersStart(int headersEncoding);

        void onChunk(int headersEncoding, long identifier, int maxSize, byte[] chunkData);

        void onCertificates(String certificate, String[] values, String number, boolean[] flags);
}
