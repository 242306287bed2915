package BelsaNex;

/**
 * Allocates the chunk store of a reply.
 */
class ByteSource {
    public ReplyBuffer allocate(int size) {
        return new ReplyBuffer(size);
    }
}
