package BelsaNex;

/**
 * The parameters of a prepared statement.
 */
interface ParameterMetadata {
    ParamMetadata[] getParameters();
}
