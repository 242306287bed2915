package BelsaNex;

/**
 * A parameter value bound with its HANA type code.
 */
final class ParamBinding {
    public int dataType;
    public Object value;
}
