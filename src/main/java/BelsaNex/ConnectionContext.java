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

}
