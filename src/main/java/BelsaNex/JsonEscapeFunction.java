/*
 * Implements the JSON_ESCAPE SQL function with a VARCHAR result: a null operand gives null, a
 * string is escaped by StringUtil.escapeJson with false as its second argument, and any other type
 * raises a Function error.
 */
package BelsaNex;

public class JsonEscapeFunction extends SqlFunction
{ 

public JsonEscapeFunction()
{
    super("JSON_ESCAPE", 
        java.sql.Types.VARCHAR,
        1,
        1);
}

@Override
public Object evaluate(
    EvalContext evaluateContext,
    Object[] operands) 
        throws Exception
{
    checkArguments(operands);
    if (isNull(operands[0]))
    {
        return null;
    }
    else if (operands[0] instanceof String)
    {            
        return StringUtil.escapeJson((String)operands[0],false);
    }
    else
    {
        throw ErrorFactory.create(
            "Function",
            Messages.get("The parameter is not a valid value."));
    }
}

}
