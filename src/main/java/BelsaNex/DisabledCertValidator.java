/*
 * Singleton certificate validator that rejects every certificate: handle sets accept[0] to false
 * and logs a configuration-error message, and isComplete always reports true.
 */
package BelsaNex;

public class DisabledCertValidator
        implements CertificateValidator
{
    public static final DisabledCertValidator INSTANCE = new DisabledCertValidator();

    @Override
    public void handle(EventLogger logger, byte[] cert, Object ex, boolean[] accept)
    {
        accept[0] = false;
        logger.log(1, MessageCodes.SSL, "Cannot validate SSL connection due to configuration error. See the log for details.");
    }

    @Override
    public boolean isComplete()
    {
        return true;
    }
    
   /**
    * The private constructor makes INSTANCE the only instance.
    */
   private  DisabledCertValidator(){}
}
