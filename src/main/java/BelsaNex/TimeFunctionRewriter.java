/*
 * Rewrites SQL trees in two places. In columns it renames escape functions written as "fn NAME",
 * mapping UCASE, LCASE, TIMESTAMPADD and TIMESTAMPDIFF and the SQL_TSI_ unit names they take. In
 * conditions it replaces comparisons against date functions that DateFunctions.resolveRange can
 * turn into a literal range with comparisons against the range bounds. The optional config set
 * through setConfig switches these steps; with no config, escape renaming is on and the cast
 * stripping is off. Each method hands its result to the base rewriter.
 */
package BelsaNex;

public class TimeFunctionRewriter
  extends SqlRewriter
{
  /**
   * May be null; every use checks for that first.
   */
  protected ConnectionConfig config;
  
  public void setConfig(ConnectionConfig config)
  {
    this.config = config;
  }
  
  @Override
  protected SqlColumn rewriteColumn(SqlColumn expr)
    throws Exception
  {
    // Escape functions are rewritten unless a config explicitly turns AllowScalarFunctions off.
    boolean allowScalarFn = config == null || config.getOption(ConnectionOption.AllowScalarFunctions, true);
    if ((allowScalarFn) && ((expr instanceof SqlFunctionCall)) && (((SqlFunctionCall)expr).isEscapeFunction()))
    {
      String fname = expr.getName();
      String mappedName = "";
      NodeList<SqlExpression> expressions = ((SqlFunctionCall)expr).getArguments();
      // Only names starting with "fn " are touched; other escape functions keep an empty
      // mappedName and pass through unchanged.
      if (fname.startsWith("fn "))
      {
        // Every "fn " function loses its prefix, not only the four below: "fn ABS" becomes a call
        // named ABS.
        mappedName = fname.substring("fn ".length(), fname.length());
        if (Utils.equalsIgnoreCase("UCASE", mappedName)) {
          mappedName = "UPPER";
        } else if (Utils.equalsIgnoreCase("LCASE", mappedName)) {
          mappedName = "LOWER";
        } else if (Utils.equalsIgnoreCase("TIMESTAMPADD", mappedName))
        {
          mappedName = "DATEADD";
          // The unit argument is replaced in the same argument list that the new call is built
          // from.
          mapTimestampUnit(expressions);
        }
        else if (Utils.equalsIgnoreCase("TIMESTAMPDIFF", mappedName))
        {
          mappedName = "DATEDIFF";
          mapTimestampUnit(expressions);
        }
      }
      if (!Utils.isEmpty(mappedName)) {
        // The new call keeps the alias, the arguments and the qualifier of the original.
        expr = new SqlFunctionCall(mappedName, expr.getAlias(), expressions, ((SqlFunctionCall)expr).getQualifier());
      }
    }
    return super.rewriteColumn(expr);
  }
  
  @Override
  protected SqlCondition rewriteCondition(SqlCondition c)
    throws Exception
  {
    if ((c instanceof ComparisonCondition))
    {
      // The cast stripping runs before the date-range rewrite, so the range rewrite sees the
      // stripped comparison.
      boolean enablePowerBI = config != null && config.getProperty("EnablePowerBICriteriaModifier", false);
      if( enablePowerBI)
      {
        c = stripDateLiteralCast((ComparisonCondition)c);
      }
      c = rewriteDateComparison((ComparisonCondition)c);
    }
    return super.rewriteCondition(c);
  }

  
  /**
   * Handles only <, > and =; every other operator, and any comparison where no side resolves to a
   * range, is returned unchanged. The equality case reads a range as start inclusive and end
   * exclusive.
   */
  protected SqlCondition rewriteDateComparison(ComparisonCondition c)
    throws Exception
  {
	  
    ComparisonOperator cmp = c.getOperator();
    SqlExpression expr1 = c.getLeft();
    SqlExpression expr2 = c.getRight();
    
    SqlLiteral literal1 = null;
    SqlLiteral literal2 = null;
    boolean changed1 = false;
    boolean changed2 = false;
    SqlCondition newcondition = null;
    if (cmp == ComparisonOperator.SMALLER)
    {
      // a date function on the left is replaced by its range end and compared with <=,
      // on the right by its range start
      
      if ((expr1 instanceof SqlFunctionCall))
      {
    	  
        DateRange res = DateFunctions.resolveRange((SqlFunctionCall)expr1, config);
        if (res != null)
        {
          literal1 = res.getEnd();
          changed1 = true;
        }
      }
      if ((expr2 instanceof SqlFunctionCall))
      {
        DateRange res = DateFunctions.resolveRange((SqlFunctionCall)expr2, config);
        if (res != null)
        {
          literal2 = res.getStart();
          changed2 = true;
        }
      }

      // With f resolving to the range S..E: "f(x) < col" becomes "E <= col", "col < f(x)" becomes
      // "col < S", and "f(x) < g(y)" becomes "E1 <= S2".
      if ((changed1)&&(!changed2))
      {
        newcondition = new ComparisonCondition(literal1, ComparisonOperator.SMALLER_EQUAL, c.getQuantifier(), expr2, c.getEscape());
      }
      else if ((!changed1)&&(changed2))
      {
        newcondition = new ComparisonCondition(expr1, cmp, c.getQuantifier(), literal2, c.getEscape());
      } 
      else if ((changed1)&&( changed2 ))
      {
        newcondition = new ComparisonCondition(literal1, ComparisonOperator.SMALLER_EQUAL, c.getQuantifier(), literal2, c.getEscape());
      }

      
    }
    else if (cmp == ComparisonOperator.BIGGER)
    {
      // a date function on the left is replaced by its range start,
      // on the right by its range end and compared with >=
      if ((expr1 instanceof SqlFunctionCall))
      {
        DateRange res = DateFunctions.resolveRange((SqlFunctionCall)expr1, config);
        if (res != null)
        {
          literal1 = res.getStart();
          changed1 = true;
        }
      }
      if ((expr2 instanceof SqlFunctionCall))
      {
        DateRange res = DateFunctions.resolveRange((SqlFunctionCall)expr2, config);
        if (res != null)
        {
          literal2 = res.getEnd();
          changed2 = true;
        }
      }

      // With f resolving to S..E: "f(x) > col" becomes "S > col", "col > f(x)" becomes "col >= E",
      // and "f(x) > g(y)" becomes "S1 >= E2".
      if ((changed1)&&(!changed2))
      {
        newcondition = new ComparisonCondition(literal1, cmp, c.getQuantifier(), expr2, c.getEscape());
      }
      else if ((!changed1)&&(changed2))
      {
        newcondition = new ComparisonCondition(expr1, ComparisonOperator.BIGGER_EQUAL, c.getQuantifier(), literal2, c.getEscape());
      } 
      else if ((changed1)&&( changed2 ))
      {
        newcondition = new ComparisonCondition(literal1, ComparisonOperator.BIGGER_EQUAL, c.getQuantifier(), literal2, c.getEscape());
      }
    }
 
    else if (cmp == ComparisonOperator.EQUAL)
    {
      
      // a = f(x) ==> a >= range start AND a < range end
      if ((expr1 instanceof SqlFunctionCall))
      {
        DateRange res = DateFunctions.resolveRange((SqlFunctionCall)expr1, config);
        if (res != null)
        {
          literal1 = res.getStart();
          literal2 = res.getEnd();
          changed1 = true;
        }
      }
      if ((expr2 instanceof SqlFunctionCall))
      {
        DateRange res = DateFunctions.resolveRange((SqlFunctionCall)expr2, config);
        if (res != null)
        {
          literal1 = res.getStart();
          literal2 = res.getEnd();
          changed2 = true;
        }
      }


      // "f(x) = col" and "col = f(x)" both become "col >= S AND col < E", keeping the quantifier
      // and escape of the original.
      if ((changed1)&&(!changed2))
      {
        ComparisonCondition condition1 = new ComparisonCondition(expr2, ComparisonOperator.BIGGER_EQUAL, c.getQuantifier(), literal1, c.getEscape());
        ComparisonCondition condition2 = new ComparisonCondition(expr2, ComparisonOperator.SMALLER, c.getQuantifier(), literal2, c.getEscape());
        newcondition = new LogicalCondition(condition1, LogicalOperator.And, condition2);
      }
      else if ((!changed1)&&(changed2))
      {
        ComparisonCondition condition1 = new ComparisonCondition(expr1, ComparisonOperator.BIGGER_EQUAL, c.getQuantifier(), literal1, c.getEscape());
        ComparisonCondition condition2 = new ComparisonCondition(expr1, ComparisonOperator.SMALLER, c.getQuantifier(), literal2, c.getEscape());
        newcondition = new LogicalCondition(condition1, LogicalOperator.And, condition2);
      }
      else if (( changed1 )&&( changed2 ))
      {
        
        // Two date functions compared with = cannot be turned into a single range test, so the
        // query is rejected.
        throw SqlErrors.unsupported("Equals is not supported in date literals.");
      }
    }
  
    if (newcondition != null)
    {
      return newcondition;
    }
    return c;
  }
  
  public static TimeFunctionRewriter copy(TimeFunctionRewriter rewriter)
    throws Exception
  {
    if (rewriter == null) {
      return null;
    }
    // Builds a fresh instance of the runtime class through its no-argument constructor; the config
    // is not copied, so it must be set again. A null rewriter gives null.
    return rewriter.getClass().newInstance();
  }
  
	// A CAST to a java.sql.Types.TIMESTAMP type compared with '1899-12-30 ...' literals
	// is turned into a comparison of the cast value with the time part as TIME
	private static ComparisonCondition stripDateLiteralCast(ComparisonCondition cmp)
			throws Exception
	{

		SqlExpression expr1 = cmp.getLeft();
		SqlExpression expr2 = cmp.getRight();

		// Only a CAST on the left compared with a literal or a row of values qualifies; any other
		// shape is returned unchanged.
		if ((!(expr1 instanceof SqlFunctionCall)) || (!Utils.equalsIgnoreCase("CAST", ((SqlFunctionCall) expr1).getName()))
				|| (!(expr2 instanceof SqlLiteral) && !(expr2 instanceof RowValue)))
		{
			return cmp;
		}

		final SqlFunctionCall castFunction = (SqlFunctionCall) expr1;

		// The CAST must have at least two arguments and TIMESTAMP as its first target type.
		if ((castFunction.getArguments().size() < 2)
				|| (CastTypes.getTargetTypes(castFunction)[0] != java.sql.Types.TIMESTAMP)) {
			return cmp;
		}

		// The cast is dropped: the comparison is made on its first argument.
		SqlExpression valueExpr = castFunction.getArguments().get(0);

		SqlExpression replaceValueExpr;

		// Example: CAST(col AS TIMESTAMP) = '1899-12-30 08:15:00' becomes col = CAST('08:15:00',
		// 'TIME').
		if (expr2 instanceof SqlLiteral
				&& ((SqlLiteral) expr2).getText().startsWith("1899-12-30 "))
		{
			final NodeList<SqlExpression> list = new NodeList<SqlExpression>();
			list.add(new SqlLiteral(ValueType.STRING, ((SqlLiteral) expr2).getText()
					.substring("1899-12-30 ".length())));
			list.add(new SqlLiteral(ValueType.STRING, "TIME"));

			replaceValueExpr = new SqlFunctionCall("CAST", list);
		}
		else if (expr2 instanceof RowValue)
		{
			final RowValue list = (RowValue) expr2;
			final SqlExpression[] replaceValueExprList = new SqlExpression[list.getElements().length];
			for (int i = 0; i < list.getElements().length; i++)
			{
				// Every element of the row must be a literal with this prefix; a single mismatch
				// leaves the whole comparison as it was.
				if (!(list.getElements()[i] instanceof SqlLiteral)
						|| !((SqlLiteral) list.getElements()[i]).getText().startsWith(
								"1899-12-30 "))
				{
					return cmp;
				}

				final NodeList<SqlExpression> inList = new NodeList<SqlExpression>();
				inList.add(new SqlLiteral(ValueType.STRING, ((SqlLiteral) list.getElements()[i])
						.getText().substring("1899-12-30 ".length())));
				inList.add(new SqlLiteral(ValueType.STRING, "TIME"));

				replaceValueExprList[i] = new SqlFunctionCall("CAST", inList);
			}
			replaceValueExpr = new RowValue(replaceValueExprList);
		}
		else
		{
			// A single literal without the prefix lands here and is left unchanged.
			return cmp;
		}

		return new ComparisonCondition(valueExpr, cmp.getOperator(),
				cmp.getQuantifier(), replaceValueExpr, cmp.getEscape());
	}
  
	/**
	 * Replaces the first argument, when it is a column reference naming a SQL_TSI_ unit in any
	 * case, with a lower-case string literal, for example SQL_TSI_FRAC_SECOND becomes
	 * 'millisecond' and SQL_TSI_DAY becomes 'day'. Unknown names, non-column arguments and null or
	 * empty lists are left untouched. The list is changed in place.
	 */
	private void mapTimestampUnit(NodeList<SqlExpression> expressions)
	{
		if ((expressions != null) && (expressions.size() > 0) && ((expressions.get(0) instanceof ColumnReference)))
		{
			String unitname = ((ColumnReference) expressions.get(0)).getName();
			String newunit = "";
			if (Utils.equalsIgnoreCase(unitname, "SQL_TSI_FRAC_SECOND"))
			{
				newunit = "millisecond";
			}
			else if (Utils.equalsIgnoreCase(unitname, "SQL_TSI_SECOND"))
			{
				newunit = "second";
			}
			else if (Utils.equalsIgnoreCase(unitname, "SQL_TSI_MINUTE"))
			{
				newunit = "minute";
			}
			else if (Utils.equalsIgnoreCase(unitname, "SQL_TSI_HOUR"))
			{
				newunit = "hour";
			}
			else if (Utils.equalsIgnoreCase(unitname, "SQL_TSI_DAY"))
			{
				newunit = "day";
			}
			else if (Utils.equalsIgnoreCase(unitname, "SQL_TSI_WEEK"))
			{
				newunit = "week";
			}
			else if (Utils.equalsIgnoreCase(unitname, "SQL_TSI_MONTH"))
			{
				newunit = "month";
			}
			else if (Utils.equalsIgnoreCase(unitname, "SQL_TSI_QUARTER"))
			{
				newunit = "quarter";
			}
			else if (Utils.equalsIgnoreCase(unitname, "SQL_TSI_YEAR"))
			{
				newunit = "year";
			}
			if (!Utils.isEmpty(newunit))
			{
				expressions.set(0, new SqlLiteral(ValueType.STRING, newunit));
			}
		}
	}
  
}
