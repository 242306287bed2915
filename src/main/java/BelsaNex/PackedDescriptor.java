package BelsaNex;

/**
 * One output parameter of a procedure call.
 */
final class PackedDescriptor {
    public int dataType;
    public int length;
}
