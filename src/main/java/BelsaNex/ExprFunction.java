/*
 * Implements the EXPR SQL function, disabled unless built with true. With three arguments the
 * first names an operator and the other two are operands combined by OperatorEvaluator. With
 * fewer, a String first argument is parsed and evaluated as an expression and any other value is
 * returned as is. Whatever the path, the result is finally converted when the context carries a
 * ResultConversion.
 */
package BelsaNex;

public class ExprFunction extends SqlFunction
{
	private boolean enabled;
	
	public ExprFunction()
	{
		this(false);
	}
	
	public ExprFunction(boolean enabled)
	{
		super ("EXPR", -99, 1, 3);
		this.enabled = enabled;
	}

	@Override
	public boolean isEnabled()
	{
		return this.enabled;
	}
	
	/**
	 * Matches the seven operator symbols exactly, so surrounding spaces or any other text,
	 * including an empty string, end in an invalid-syntax error.
	 */
	public static ExpressionOperator parseOperator(String op) throws Exception
	{
		if (op.equals("||"))
		{
			return ExpressionOperator.CONCAT;
		}
		if (op.equals("+"))
		{
			return ExpressionOperator.PLUS;
		}
		if (op.equals("-"))
		{
			return ExpressionOperator.MINUS;
		
		}
		if (op.equals("*"))
		{
			return ExpressionOperator.MULTIPLY;
	
		}
		if (op.equals("/"))
		{
			return ExpressionOperator.DIVIDE;
	
		}
		if (op.equals("%"))
		{
			return ExpressionOperator.MODULUS;
	
		}
		if (op.equals("&"))
		{
			return ExpressionOperator.BitwiseAND;
		}
		throw ErrorFactory
		.create(
				"Function",
				Messages
						.format(
								"Invalid expression syntax {0}.",
								new Object[] { op }),
				new Object[0]);
	}

	
	@Override
	public Object evaluate(EvalContext context, Object[] parameters) throws Exception
	  {
	    checkArguments(parameters);
	    Object result = null;
	    if (parameters.length == 3)
	    {
	      // A null operator argument is passed on as an empty string, so it ends in the syntax
	      // error rather than a NullPointerException.
	      ExpressionOperator op = parseOperator((parameters[0] != null) ? parameters[0] + "" : "");
	      TypedValue left;
	      // Null operands are wrapped as NULL-typed values so OperatorEvaluator still receives a
	      // typed operand on each side.
	      if (isNull(parameters[1])) {
	        left = new TypedValue(ValueType.NULL, null);
	      } else {
	        left = TypedValues.of(parameters[1]);
	      }
	      TypedValue right;
	      if (isNull(parameters[2])) {
	        right = new TypedValue(ValueType.NULL, null);
	      } else {
	        right = TypedValues.of(parameters[2]);
	      }
	      TypedValue value = OperatorEvaluator.apply(op, left, right);
	      // A NULL-typed result is returned as Java null rather than as its wrapper.
	      if (value.getType() == ValueType.NULL) {
	        result = null;
	      } else {
	        result = value.getObject();
	      }
	    }
	    else if ((parameters[0] instanceof String))
	    {
	      String text = (String)parameters[0];
	      // Empty text is returned unchanged without calling the parser.
	      if (Utils.isEmpty(text))
	      {
	        result = text;
	      }
	      else
	      {
	        try
	        {
	          // The expression is evaluated with a null context, so it cannot rely on any
	          // evaluation context.
	          result = ExpressionParser.parse(text).evaluate(null);
	        }
	        catch (ExpressionParseException parseError)
	        {
	          String t = "";
	          // For an error at position 5 the message holds the text on its own line and, beneath
	          // it, four spaces and a caret under the fifth character; a position of 0 or below
	          // gives no such detail.
	          if (parseError.getPosition() > 0)
	          {
	            // show the expression with a caret under the failing position
	            t = t + Utils.LINE_SEPARATOR + text + Utils.LINE_SEPARATOR;
	            for (int i = 0; i < parseError.getPosition() - 1; i++)
	            {
	              t = t + ' ';
	            }
	            t = t + "^";
	          }
	          throw ErrorFactory.create("Function", Messages.format("Invalid expression syntax {0}.", new Object[] { t }), new Object[0]);
	        }
	      }
	    }
	    else
	    {
	      result = parameters[0];
	    }
	    // This conversion also applies to null results and to text returned without parsing.
	    ResultConversion conversion = context.getResultConversion();
	    if (conversion != null) {
	      return ValueConverter.convert(result, conversion.targetType, conversion.format, null);
	    }
	    return result;
	  }
}
