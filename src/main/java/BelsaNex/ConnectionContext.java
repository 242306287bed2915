/*
 * Holds per-connection state in public fields. All of them start null except sessionId, which
 * starts as Defaults.DEFAULT_SESSION_ID; salt, output and logger stay null until a caller assigns
 * them.
 */
package BelsaNex;

class ConnectionContext
{
    public ClientInfo clientInfo;
    public ConnectionOptions options;
    public Transport transport;
    public AuthState auth;
    public CursorState cursor;
    public LobHandler lobHandler;
    public BufferPool buffers;
    public byte[] sessionId;
    // MySQL-protocol server side: the handshake salt, where replies go, and the trace sink
    public byte[] salt;
    public OutputChannel output;
    public EventLogger logger;

    public ConnectionContext()
    {
        clientInfo = null;
        options = null;
        transport = null;
        auth = null;
        cursor = null;
        lobHandler = null;
        buffers = null;
        sessionId = Defaults.DEFAULT_SESSION_ID;
    }

    public byte[] getSalt()
    {
        return salt;
    }

    public OutputChannel getOutput()
    {
        return output;
    }

    /**
     * Messages are dropped silently when no logger has been assigned.
     */
    public void trace(int level, long connectionId, String message)
    {
        if (logger != null)
        {
            logger.log(level, connectionId, message);
        }
    }
}
