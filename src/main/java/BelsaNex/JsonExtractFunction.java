/*
 * Implements JSON_EXTRACT with two arguments: the first, a LOB or a String, is parsed into a
 * JsonDocument and the value at the path given by the second is returned. A null document returns
 * null. Any failure while parsing or extracting, including a failed cast of an argument to String,
 * is logged and answered with null instead of an exception.
 */
package BelsaNex;

public class JsonExtractFunction extends SqlFunction
{
    public JsonExtractFunction()
    {
        super("JSON_EXTRACT", java.sql.Types.VARCHAR, 2, 2);
    }

    @Override
    public Object evaluate(EvalContext context, Object[] arguments)
            throws Exception
    {
        // Argument-count errors are raised before the try block, so they still reach the caller.
        checkArguments(arguments);
        try
        {
            JsonDocument document;
            if ((arguments[0] instanceof LobValue))
            {
                document = JsonDocument.fromLob((LobValue) arguments[0]);
            }
            else if (arguments[0] == null)
            {
                return null;
            }
            else
            {
                document = JsonDocument.parse((String) arguments[0]);
            }
            return document.extract((String) arguments[1]);
        }
        catch (Exception e)
        {
            // Without a connection or logger the failure is dropped silently and null is returned.
            if (context.getConnection() != null && context.getConnection().getLogger() != null)
            {
                context.getConnection().getLogger().log(3, MessageCodes.FUNCTION_FAILED, "{0}: {1}", "JSON_EXTRACT", StringUtil.messageOf(e));
            }
        }
        return null;
    }
}
