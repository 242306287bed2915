/*
 * Rewrites a tree of nested CONCAT binary operators, optionally wrapped in parentheses, into one
 * CONCAT function call whose arguments are the leaf operands in left-to-right order. matches and
 * rewrite share the recursive walker flattenConcat: called without a list it only tests the shape,
 * and called with a list it also gathers the leaves. rewrite expects an expression that matches
 * has accepted.
 */
package BelsaNex;

/**
 * Rule that flattens nested concats into a single CONCAT call.
 * 
 */
final class ConcatFlattener implements ExpressionRule
{

    @Override
    public boolean matches(final SqlExpression e, final SqlExpression parent)
    {
        // A null list turns the walk into a pure shape test, so no operands are collected.
        return flattenConcat(e, null);
    }

    private boolean flattenConcat(final SqlExpression e,
    							  final NodeList<SqlExpression> operands)
    {
        BinaryExpression expBin;
        if (e instanceof ParenthesizedExpression && ((ParenthesizedExpression) e).getOperand() instanceof BinaryExpression) {
            expBin = (BinaryExpression) ((ParenthesizedExpression) e).getOperand();

        }
        else if (e instanceof BinaryExpression) {
            expBin = (BinaryExpression) e;
        }
        else {
            return false;
        }

        // One non-CONCAT operator anywhere in the chain rejects the whole tree; for example, a
        // binary child whose operator is plus makes the result false.
        if (expBin.getOperator() != ExpressionOperator.CONCAT) {
            return false;
        }

        boolean flattenFirst = true;
        // Binary children are walked recursively and any other child is appended as a leaf, so a
        // left-nested a || b || c collects a, then b, then c.
        if (expBin.getLeft() instanceof BinaryExpression) {
            flattenFirst = flattenConcat(expBin.getLeft(), operands);
        }
        else if (operands != null) {
            operands.add(expBin.getLeft());
        }

        boolean flattenSecond = true;
        if (expBin.getRight() instanceof BinaryExpression) {
            flattenSecond = flattenConcat(expBin.getRight(), operands);
        }
        else if (operands != null) {
            operands.add(expBin.getRight());
        }

        return flattenFirst && flattenSecond;
    }

    @Override
    public SqlExpression rewrite(final SqlExpression e,
    			  final SqlExpression parent) throws Exception
    {
        if (e instanceof ParenthesizedExpression) {
            final UnaryExpression bracket = (UnaryExpression) e;
            // This cast relies on matches having accepted only parentheses that wrap a binary
            // expression.
            final BinaryExpression expBin = (BinaryExpression) bracket.getOperand();
            final SqlExpression newValue = rewrite(expBin, bracket);
            if (newValue == expBin) {
                // Nothing was flattened, keep the original expression.
                return bracket;
            }
            else if (bracket.hasAlias() && newValue instanceof SqlFunctionCall) {
                // Repackage the flattened call with the bracket's alias.
                return new SqlFunctionCall(((SqlFunctionCall) newValue).getName(), bracket.getAlias(), ((SqlFunctionCall) newValue).getArguments());
            }
            else {
                return newValue;
            }
        }
        else {
            final NodeList<SqlExpression> newArgs = new NodeList<SqlExpression>();
            final boolean flattenExp = flattenConcat(e, newArgs);
            if (flattenExp) {
                for (int i = 0; i < newArgs.size(); i++) {
                    final SqlExpression operand = newArgs.get(i);
                    // Each leaf is passed through this rule as well, so CONCAT chains nested
                    // inside a leaf are also flattened; only leaves that changed are replaced in
                    // the list.
                    final SqlExpression newOperand = ExpressionRewriter.apply(operand, e, this);
                    if (newOperand != operand) {
                        newArgs.set(i, newOperand);
                    }
                }
                return new SqlFunctionCall("CONCAT", newArgs); //$NON-NLS-1$
            }
            else {
                return e;
            }
        }
    }
}
