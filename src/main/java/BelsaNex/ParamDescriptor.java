package BelsaNex;

/**
 * Type and length of one parameter of a PARAMETERS part.
 */
final class ParamDescriptor {
    public int dataType;
    public int length;
}
