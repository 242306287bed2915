/*
 * Rewrites IS DISTINCT FROM and IS NOT DISTINCT FROM, found either as a DecodeColumn in a select
 * list or as a ComparisonCondition, into conditions built from IS NULL, IS NOT NULL, <>, AND, OR,
 * NOT and EXISTS. Both paths meet in expandDistinct and expandNotDistinct, which first ask
 * dispatchPair whether either side is a row value or a subquery. Row values are broken into
 * element pairs that loop back through expandPair, and a subquery is turned by
 * normalizeNotDistinct into an EXISTS or NOT EXISTS over a wrapped copy of the query. Plain
 * scalars fall through to the null-aware comparison.
 */
package BelsaNex;

/**
 * A class used to convert DISTINCT FROM and NOT DISTINCT FROM
 * to standard SQL conditions that can be executed by the backend database.
 * The DISTINCT FROM operation is short for "IS DISTINCT FROM".
 * The NOT DISTINCT FROM operation is short for "IS NOT DISTINCT FROM".
 */
public class DistinctFromRewriter extends SqlRewriter
{
    /**
     * Turns a DecodeColumn into a CASE column whose arguments are a null first slot, the expanded
     * condition, TRUE and FALSE, so the select list yields a value rather than the DISTINCT FROM
     * operator; other columns go to the base rewriter.
     */
    @Override
    protected SqlColumn rewriteColumn(SqlColumn column)  throws Exception
    {
        if (column instanceof DecodeColumn)
        {
            DecodeColumn distinctColumn = (DecodeColumn)column;
            SqlExpression leftExpr = distinctColumn.getLeftExpression();
            SqlExpression rightExpr = distinctColumn.getRightExpression();
    
            SqlCondition cond;
            
            if (distinctColumn.isNotDistinct()) {
                cond = expandNotDistinct(leftExpr,rightExpr);
            }
            else {
                cond = expandDistinct(leftExpr,rightExpr);
            }

            NodeList<SqlExpression> list = new NodeList<SqlExpression>();
            list.add(null);
            list.add(cond);
            list.add(SqlLiteral.trueLiteral());
            list.add(SqlLiteral.falseLiteral());
            
            String columnName = distinctColumn.getAlias();
            // The alias is carried over only when the source column has one, so the CASE keeps the
            // name the query exposes.
            if (distinctColumn.hasAlias()) {
                return new CaseColumn("CASE",columnName,list);
            }
            else {
                return new CaseColumn("CASE",list);
            }
        }
    
        return super.rewriteColumn(column);
    }

    /**
     * Walks logical trees and comparisons, replacing DISTINCT FROM comparisons wherever they
     * appear and building a new node only when a child actually changed.
     */
    @Override
    protected SqlCondition rewriteCondition(SqlCondition condition) throws Exception
    {
        if (condition instanceof LogicalCondition)
        {
            LogicalCondition logicalCond = (LogicalCondition) condition;

            SqlExpression left = rewriteExpression(logicalCond.getLeft());
            SqlExpression right = rewriteExpression(logicalCond.getRight());

            // Reference equality means neither side changed, so the original node is returned and
            // nothing new is allocated.
            if (left == logicalCond.getLeft()
                    && right == logicalCond.getRight())
            {
                return logicalCond;
            }
            else if (left == null || right == null)
            {
                // When one side rewrote to null, the operator is dropped and the surviving side
                // stands alone, cast to SqlCondition; if both sides vanished, the whole condition
                // vanishes.
                if (left != null) 
                {
                    return (SqlCondition)left;
                }
                else if (right != null) 
                {
                    return (SqlCondition)right;
                }
                else
                {
                    return null;
                }
            }

            return new LogicalCondition(left, logicalCond.getOperator(), right);
        }
        else if (condition instanceof ComparisonCondition)
        {
            ComparisonCondition comparison = (ComparisonCondition) condition;
            
            if (comparison.getOperator() == ComparisonOperator.DISTINCT_FROM) {
                // The expansion is passed through rewriteCondition again so its new logical tree
                // is walked too; it holds only IS, IS NOT and <> comparisons, logical and NOT
                // nodes, or EXISTS, so this second pass does not expand anything again.
                return rewriteCondition(replaceDistinctFrom(comparison));
            }
            else if (comparison.getOperator() == ComparisonOperator.NOT_DISTINCT_FROM) {
                return rewriteCondition(replaceNotDistinctFrom(comparison));
            }
            
            SqlExpression left = rewriteExpression(comparison.getLeft());
            SqlExpression right = rewriteExpression(comparison.getRight());

            if (left == comparison.getLeft()
                    && right == comparison.getRight())
            {
                return comparison;
            }
            else if (left == null || right == null)
            {
                // A comparison with one side rewritten to null cannot stand, so it is removed
                // entirely.
                return null;
            }

            return new ComparisonCondition(left, comparison.getOperator(), right);
        }

        return super.rewriteCondition(condition);
    }

    /**
     * Replaces a DISTINCT FROM comparison with its expanded condition.
     * @param comparison The ComparisonCondition being rewritten.
     * @return An SqlCondition replacing the ComparisonCondition.
     */
    private SqlCondition replaceDistinctFrom(ComparisonCondition comparison) 
        throws Exception
    {
        // Guard: raise is called when the operator is not DISTINCT_FROM.
        if (comparison.getOperator() != ComparisonOperator.DISTINCT_FROM)
        {
            SqlErrors.raise("Incorrect criteria supplied to function 'replaceDistinctFrom'.");
        }
        
        return expandDistinct(comparison.getLeft(),comparison.getRight());
    }

    /**
     * Expands the supplied expressions into a composite SqlCondition based
     * on the structural types of the right and left side expressions.
     * @param left The left expression.
     * @param right The right expression.
     * @return The condition representing the DISTINCT FROM operation
     * between the two supplied SqlExpression objects.
     * @throws Exception 
     */
    private SqlCondition expandDistinct(
        SqlExpression left, 
        SqlExpression right) 
            throws Exception
    {
        // If either side is a row value or select query then let
        // row value and subquery expansion handle it.
        SqlCondition cond = dispatchPair(left,right,false);
        // A null result means both sides are plain expressions, so the scalar form below is built.
        if (cond != null) 
        {
            return cond;
        }

        // Faster if we don't need the expensive A <> B case.
        if (isNullLiteral(right))
        {
            // A DISTINCT FROM NULL reduces to A IS NOT NULL, and the same holds with NULL on the
            // left.
            return new ComparisonCondition(left,ComparisonOperator.IS_NOT,SqlLiteral.nullLiteral());
        }
        else if (isNullLiteral(left)) 
        {
            return new ComparisonCondition(right,ComparisonOperator.IS_NOT,SqlLiteral.nullLiteral());
        }
        
        // Clones go into the IS NULL tests so that left and right themselves appear only in the <>
        // comparison.
        ComparisonCondition leftNull = new ComparisonCondition(
            left.clone(),
            ComparisonOperator.IS,
            SqlLiteral.nullLiteral());

        ComparisonCondition rightNull = new ComparisonCondition(
            right.clone(),
            ComparisonOperator.IS,
            SqlLiteral.nullLiteral());

        ComparisonCondition notEqual = new ComparisonCondition(
            left,
            ComparisonOperator.NOT_EQUAL,
            right);

        LogicalCondition oneSideNull = 
            new LogicalCondition(leftNull,LogicalOperator.Or,rightNull);

        LogicalCondition notEqualOrNull = 
            new LogicalCondition(notEqual,LogicalOperator.Or,oneSideNull);

        LogicalCondition bothNull = 
            new LogicalCondition(leftNull,LogicalOperator.And,rightNull);
        
        NotCondition notBoth = new NotCondition(bothNull);

        // The result is (A <> B OR A IS NULL OR B IS NULL) AND NOT (A IS NULL AND B IS NULL). For
        // A=1, B=1 the first part is false, so false; for A=1, B=NULL the first part is true and
        // NOT false is true, so true; for A=NULL, B=NULL the first part is true but the NOT is
        // false, so false.
        return new LogicalCondition(notEqualOrNull,LogicalOperator.And,notBoth);
    }

    /**
     * Replaces a NOT DISTINCT FROM comparison with its expanded condition.
     * @param comparison The ComparisonCondition being rewritten.
     * @return The condition representing the NOT DISTINCT FROM operation.
     * @throws Exception 
     */
    private SqlCondition replaceNotDistinctFrom(ComparisonCondition comparison) 
        throws Exception
    {
        if (comparison.getOperator() != ComparisonOperator.NOT_DISTINCT_FROM)
            SqlErrors.raise("Incorrect criteria supplied to function 'replaceNotDistinctFrom'.");

        return expandNotDistinct(comparison.getLeft(),comparison.getRight());
    }

    /**
     * Expands the supplied expressions into a composite SqlCondition
     * representing the NOT DISTINCT FROM operation.
     * @param left The left expression.
     * @param right The right expression.
     * @return The condition representing the NOT DISTINCT FROM operation.
     * @throws Exception 
     */
    private SqlCondition expandNotDistinct(
        SqlExpression left,
        SqlExpression right) 
            throws Exception
    {
        SqlCondition cond = dispatchPair(left,right,true);
        if (cond != null)
        {
            return cond;
        }
        
        // Faster if we don't need the expensive A <> B case.
        if (isNullLiteral(right))
        {
            // A NOT DISTINCT FROM NULL reduces to A IS NULL on whichever side is not the literal.
            return new ComparisonCondition(left,ComparisonOperator.IS,SqlLiteral.nullLiteral());
        }
        else if (isNullLiteral(left)) 
        {
            return new ComparisonCondition(right,ComparisonOperator.IS,SqlLiteral.nullLiteral());
        }
        
        ComparisonCondition leftNull = new ComparisonCondition(
            left.clone(),
            ComparisonOperator.IS,
            SqlLiteral.nullLiteral());

        ComparisonCondition rightNull = new ComparisonCondition(
            right.clone(),
            ComparisonOperator.IS,
            SqlLiteral.nullLiteral());

        ComparisonCondition notEqual = new ComparisonCondition(
            left,
            ComparisonOperator.NOT_EQUAL,
            right);

        LogicalCondition oneSideNull = 
            new LogicalCondition(leftNull,LogicalOperator.Or,rightNull);

        // Traced: A=NULL, B=NULL gives NOT true, which is false, OR true, so true; A=1, B=NULL
        // gives false OR false, so false; A=1, B=1 gives NOT false, so true.
        LogicalCondition bothNull = 
            new LogicalCondition(leftNull,LogicalOperator.And,rightNull);

        // A NOT EQUAL B OR LEFT IS NULL OR RIGHT IS NULL
        LogicalCondition neqOrNull = 
            new LogicalCondition(notEqual,LogicalOperator.Or,oneSideNull);
        
        // NOT A NOT EQUAL B OR LEFT IS NULL OR RIGHT IS NULL
        NotCondition notEqOrNull = new NotCondition(neqOrNull);

        // (A = B) OR (A IS NULL AND B IS NULL)
        return new LogicalCondition(notEqOrNull,LogicalOperator.Or,bothNull);
    }

/**
 * Sends a single pair back through the full expansion, so nested row values and subqueries inside
 * a row are dispatched again; complement selects NOT DISTINCT FROM.
 */
private SqlCondition expandPair(
    SqlExpression left,
    SqlExpression right,
    boolean complement)
        throws Exception
{
    if (complement)
    {
        return expandNotDistinct(left,right);
    }
    else
    {
        return expandDistinct(left,right);
    }
}

/**
 * Picks the structural expansion for a pair, or returns null when neither side is a row value or a
 * subquery so the caller builds the scalar form.
 */
private SqlCondition dispatchPair(
    SqlExpression left,
    SqlExpression right, 
    boolean complement) 
        throws Exception
{
    if ((left instanceof RowValue) && (right instanceof RowValue))
    {
        return expandRowPairs((RowValue)left, (RowValue)right, complement);
    }
    else if ((left instanceof RowValue) || (right instanceof RowValue))
    {
        // A row value against a subquery becomes an EXISTS test; a row against anything else is
        // expanded element by element.
        if ((left instanceof SubqueryExpression) 
            || (right instanceof SubqueryExpression))
        {
            return normalizeNotDistinct(left, right, complement);
        }
        
        return expandRowScalar(left, right, complement);
    }
    else if ((left instanceof SubqueryExpression) 
        && (right instanceof SubqueryExpression))
    {
        return unsupportedSubqueries(
            (SubqueryExpression)left,
            (SubqueryExpression)right,
            complement);
    }
    else if (!(left instanceof RowValue) && !(left instanceof SubqueryExpression))
    {
        // Here left is a plain expression, so only a subquery on the right needs handling; scalars
        // on both sides fall through to null.
        if (right instanceof SubqueryExpression)
        {
            return wrapScalarRow(left,right,complement);
        }
    }
    else if (left instanceof SubqueryExpression)
    {
        // Here left must be a subquery and right a plain expression, because row values on either
        // side were handled above; the scalar is wrapped into a row.
        return wrapScalarRow(right,left,complement);
    }

    return null;
}

/**
 * Wraps a scalar as a one-element row so a scalar-to-subquery pair reuses normalizeNotDistinct,
 * which then needs the subquery to select exactly one column.
 */
private SqlCondition wrapScalarRow(SqlExpression left, SqlExpression right, boolean complement) throws Exception
{
    return normalizeNotDistinct(
        new RowValue(new SqlExpression[] { left }),
        right,
        complement);
}

/**
 * Compares two row values. Element [0] of each side decides the form, so an empty row throws
 * ArrayIndexOutOfBoundsException.
 */
private SqlCondition expandRowPairs(RowValue left, RowValue right, boolean complement) throws Exception
{   
    SqlCondition cond = null;

    // raise is called when the lengths differ, reporting both, e.g. Left length = 2, Right length
    // = 3.
    if (left.getElements().length != right.getElements().length)
    {
        SqlErrors.raise(StringUtil.format(
            "Number of elements in DISTINCT FROM lists must be equal."
            + " Left length = {0}, Right length = {1}.",
            new String[] { 
                left.getElements().length + "",
                right.getElements().length + "" }));
    }
    
    boolean leftIsListFirst = (left.getElements()[0] instanceof RowValue);
    boolean rightIsListFirst = (right.getElements()[0] instanceof RowValue);
    
    // Flat rows compare position by position: (a, b) DISTINCT FROM (c, d) becomes (a DF c) OR (b
    // DF d), since one differing position makes the rows distinct, while NOT DISTINCT FROM joins
    // with AND, since every position must match. Each step nests the earlier conditions on the
    // left.
    if (!leftIsListFirst 
        && !rightIsListFirst)
    {
        cond = expandPair(left.getElements()[0], right.getElements()[0], complement);
        for (int i=1; i<left.getElements().length; i++)
        {
            LogicalOperator op;
            if (complement)
            {
                op = LogicalOperator.And;
            }
            else
            {
                op = LogicalOperator.Or;
            }
            
            cond = new LogicalCondition(
                cond,
                op,
                expandPair(left.getElements()[i],right.getElements()[i],complement));
        }
    }
    else if (leftIsListFirst && rightIsListFirst)
    {
        // Two rows of rows use the same pairing; each inner row pair goes through expandPair and
        // dispatchPair to be expanded again.
        cond = expandPair(left.getElements()[0], right.getElements()[0], complement);
        for (int i=1; i<left.getElements().length; i++)
        {   
            cond = new LogicalCondition(
                cond,
                complement ? LogicalOperator.And : LogicalOperator.Or,
                expandPair(left.getElements()[i],right.getElements()[i],complement));
        }
    }
    else
    {
        // When only one side starts with a nested row, each element of that side is compared with
        // the whole other row, joined with AND for DISTINCT FROM and OR for NOT DISTINCT FROM;
        // ((a, b), (c, d)) NOT DISTINCT FROM (x, y) becomes ((a, b) NDF (x, y)) OR ((c, d) NDF (x,
        // y)).
        RowValue first;
        RowValue last;
        if (leftIsListFirst)
        {
            first = left;
            last = right;
        }
        else
        {
            first = right;
            last = left;
        }
        
        for (int i=0; i<first.getElements().length; i++)
        {
            if (i == 0)
            {
                cond = expandPair(first.getElements()[i],last,complement);
            }
            else
            {   
                LogicalOperator op;
                if (complement)
                {
                    op = LogicalOperator.Or;
                }
                else
                {
                    op = LogicalOperator.And;
                }
            
                cond = new LogicalCondition(
                    cond,
                    op,
                    expandPair(first.getElements()[i],last,complement));
            }
        }
    }

    return cond;
}

/**
 * A pair of subqueries is not expanded; the message names the operator, adding NOT for the
 * complement.
 */
private SqlCondition unsupportedSubqueries(
    SubqueryExpression firstQueryExpr,
    SubqueryExpression secondQueryExpr,
    boolean complement)
        throws Exception
{
    SqlErrors.raise("Subquery to subquery comparisons are not supported for the "
        + (complement ? "NOT " : "") + "DISTINCT FROM operator.");
 
    return null;
}

/**
 * Compares a scalar with each element of a row: x DISTINCT FROM (a, b) becomes (x DF a) AND (x DF
 * b), and the complement uses OR, so 5 NOT DISTINCT FROM (5, 6) is (5 NDF 5) OR (5 NDF 6), which
 * is true. The row needs at least one element.
 */
private SqlCondition expandRowScalar(SqlExpression left, SqlExpression right, boolean complement) throws Exception
{   
    RowValue first;
    SqlExpression last;
    
    if (left instanceof RowValue)
    {
        first = (RowValue)left;
        last = right;
    }
    else
    {
        first = (RowValue)right;
        last = left;
    }

    SqlCondition cond = expandPair(last,first.getElements()[0], complement);
    for (int i = 1; i < first.getElements().length; i++) {
        cond = new LogicalCondition(
            cond,
            complement ? LogicalOperator.Or : LogicalOperator.And,
            expandPair(last,first.getElements()[i], complement));
    }

    return cond;
}

/**
 * Turns a row-versus-subquery pair into EXISTS or NOT EXISTS. The caller's query object is
 * rewritten in place to select renamed columns from a clone of itself, filtered by one NOT
 * DISTINCT FROM test per column.
 */
private SqlCondition normalizeNotDistinct(SqlExpression leftExpr, SqlExpression rightExpr, boolean complement) throws Exception
{
    // Separate the row value from the subquery.
    RowValue list;
    SubqueryExpression qry;
    
    if (leftExpr instanceof RowValue)
    {
        list = (RowValue)leftExpr;
    }
    else
    {
        list = (RowValue)rightExpr;
    }

    if (leftExpr instanceof SubqueryExpression)
    {
        qry = (SubqueryExpression)leftExpr;
    }
    else
    {
        qry = (SubqueryExpression)rightExpr;
    }
    
    // The row length must equal the size of the subquery's select list, because each element is
    // paired with one column by position.
    if (list.getElements().length != qry.getQuery().getColumns().size())
    {
        SqlErrors.raise("Cannot normalize NOT DISTINCT FROM. "
                + "The number of values on either side of the expression do not match.");
    }
           
    // The subquery is rewritten to select renamed columns
    // FROM (<copy of the subquery>) AS NESTED_QRY__CDATA_1
    // WHERE <column-wise NOT DISTINCT FROM comparisons>
    SubqueryExpression selectedQry;
    SubqueryExpression copyQry;
    
    selectedQry = qry;
    // selectedQry is the caller's subquery and is changed below; the clone keeps the select
    // expressions and becomes the derived table.
    copyQry = qry.clone();
    
    // Build the SELECT * FROM (<copy query>)
    String suffix = "__CDATA";
    NodeList<SqlColumn> selectedCols = selectedQry.getQuery().getColumns();
    NodeList<SqlColumn> copiedColumsList = new NodeList<SqlColumn>();
    NodeList<SqlColumn> selectedColsList = new NodeList<SqlColumn>();
    
    TableRef.Builder selectBuilder = TableRef.builder(null, null, null);
    selectBuilder.alias("NESTED_QRY__CDATA_1");
    selectBuilder.subquery(copyQry.getQuery());
    TableRef copyQueryStmt = selectBuilder.build();
    
    for (int i = 0; i < selectedCols.size(); i++)
    {
        SqlColumn col = selectedCols.get(i);

        SqlColumn copyCol = null;
        // Each column gets a unique name from its own name, the suffix and its position; a column
        // PRICE at index 2 becomes PRICE__CDATA2, used both as the inner alias and as the outer
        // reference.
        String name = col.getName() + suffix + i;
        ColumnReference selectedCol = new ColumnReference(name);

        if (col instanceof SelectItem)
        {
            copyCol = new SelectItem(
                name, 
                ((SelectItem)col).getExpression(), 
                true);
        }
        else if (col instanceof SqlFunctionCall)
        {
            copyCol = new SqlFunctionCall(
                col.getName(), 
                name, 
                ((SqlFunctionCall)col).getArguments(), 
                true, 
                ((SqlFunctionCall)col).getModifiers(), 
                ((SqlFunctionCall)col).getFunction());
        }
        else if (col instanceof CaseColumn)
        {
            copyCol = new CaseColumn(
                col.getName(), 
                name, 
                ((CaseColumn)col).getArguments(), 
                true, 
                ((CaseColumn)col).getModifiers());
        }
        else if (col instanceof WildcardColumn)
        {
            // A wildcard has no fixed column count or names, so it cannot be paired with row
            // elements.
            SqlErrors.raise("Cannot normalize NOT DISTINCT FROM. "
                    + "A wildcard cannot be used in a subquery with DISTINCT FROM.");
        }
        else if (col instanceof ColumnReference)
        {
            copyCol = new ColumnReference(
                col.getQualifier(),
                col.getName(), 
                name, 
                col.getSchema(),
                true,
                ((ColumnReference)col).getReference());
        }
        else if (col instanceof SubqueryColumn)
        {
            copyCol = new SubqueryColumn(name,
                (SubqueryExpression)((SubqueryColumn)col).getExpression(), 
                true);
        }
        else if (col instanceof ExistsColumn)
        {
            copyCol = new ExistsColumn(name,
                true, 
                (SubqueryExpression)((ExistsColumn)col).getExpression());
        }
        else
        {
            SqlErrors.raise("Cannot normalize NOT DISTINCT FROM. "
                    + "Unknown SqlColumn type. Please add handling for this new type here.");
        }
    
        copiedColumsList.add(copyCol);
        selectedColsList.add(selectedCol);
    }
    
    // The clone's select list now carries the aliases, while the outer query selects only the
    // renamed references from the derived table.
    copyQry.getQuery().setColumns(copiedColumsList);
    selectedQry.getQuery().setColumns(selectedColsList);
    selectedQry.getQuery().setFrom(copyQueryStmt);
    
    // Build a "is not distinct" WHERE for each column in the column list
    // added for pure distinct comparison case.
    SqlCondition logicalCond = null;
    LogicalOperator op = LogicalOperator.And;
    // Each row element is tested NOT DISTINCT FROM its renamed column, and the tests are joined
    // with AND, newest on the left; both flag values build the same test, and the flag only
    // decides EXISTS or NOT EXISTS below.
    for (int i = 0; i < copiedColumsList.size(); i++)
    {    
        SqlCondition cond;
        if (complement)
        {
            cond = replaceNotDistinctFrom(
                new ComparisonCondition(
                    list.getElements()[i], 
                    ComparisonOperator.NOT_DISTINCT_FROM, 
                    selectedColsList.get(i)));
        }
        else
        {
            cond = replaceNotDistinctFrom(
                new ComparisonCondition(
                    list.getElements()[i], 
                    ComparisonOperator.NOT_DISTINCT_FROM, 
                    selectedColsList.get(i)));
        }
        
        if (logicalCond == null)
        {
            logicalCond = cond;
        }
        else
        {
            logicalCond = new LogicalCondition(
                cond,
                op,
                logicalCond);
        }
    }
    
    selectedQry.getQuery().setWhere(logicalCond);
    
    // NOT DISTINCT FROM holds when some subquery row matches every element, hence EXISTS; DISTINCT
    // FROM holds when no row matches, hence NOT EXISTS.
    if (complement)
    {
        return new ExistsCondition(selectedQry.getQuery());
    }
    else
    {
        return new NotCondition(new ExistsCondition(selectedQry.getQuery()));
    }
}

/**
 * Returns true if the supplied expression is a literal NULL value.
 * @param expr The expression to check.
 * @return True if the supplied expression is a literal NULL value.
 */
private static boolean isNullLiteral(SqlExpression expr)
{
    // Only a literal of type NULL counts; a column or expression that evaluates to null at run
    // time gives false.
    if (expr instanceof SqlLiteral)
    {
        return (((SqlLiteral)expr).getType() == ValueType.NULL);
    }
    
    return false;
}

}
