package BelsaNex;

/**
 * One parameter of a prepared statement as described by PARAMETERMETADATA.
 */
final class ParamMetadata {
    public int options;
    public int dataType;
    public int mode;
    public int length;
    public int fraction;
    public String name;
    public int sqlType;
}
