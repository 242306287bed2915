package BelsaNex;

/**
 * Thrown when a required parameter is null.
 */
@SuppressWarnings("serial")
public class NullParameterException extends IllegalArgumentException {
    
    /**
     * Example message: "Parameter user cannot be null."
     */
    public NullParameterException(String parameterName) {
        super("Parameter " + parameterName + " cannot be null.");
    }

}
