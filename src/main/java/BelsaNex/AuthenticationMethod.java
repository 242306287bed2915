package BelsaNex;

/**
 * A HANA logon method (SCRAM or GSS): its name, the client's data of each step and the server's reply.
 */
abstract class AuthenticationMethod {
    abstract String getName();

    abstract byte[] clientNonce(byte[] step) throws Exception;

    abstract void readServerFirst(MessageBuffer data) throws Exception;

    abstract byte[] buildClientProof(String password) throws Exception;

    abstract byte[] getServerKey();

    /** Reads the method's data in the reply to the final logon request (CONNECT); by default there is none to check. */
    void readServerFinal(MessageBuffer data) throws Exception {
    }
}
