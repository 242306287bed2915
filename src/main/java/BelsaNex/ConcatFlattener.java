package BelsaNex;

/**
 * Rule that flattens nested concats into a single CONCAT call.
 * 
 */
final class ConcatFlattener implements ExpressionRule
{

    @Override
    public boolean matches(final Expression e, final Expression c)
    {
        return flattenConcat(e, null);
    }

    private boolean flattenConcat(final Expression e,
    							  final ExpressionList<Expression> exp)
    {
        BinaryExpression expBin;
        if (e instanceof ParenthesizedExpression) {
            expBin = (BinaryExpression) ((ParenthesizedExpression) e).getOperand();

        }
        else if (e instanceof BinaryExpression) {
            expBin = (BinaryExpression) e;
        }
        else {
            return false;
        }

        if (expBin.getOperator() != BinaryOperator.CONCAT) {
            return false;
        }

        boolean flattenFirst = true;
        if (expBin.getLeft() instanceof BinaryExpression) {
            flattenFirst = flattenConcat(expBin.getLeft(), exp);
        }
        else if (exp != null) {
            exp.add(expBin.getLeft());
        }

        boolean flattenSecond = true;
        if (expBin.getRight() instanceof BinaryExpression) {
            flattenSecond = flattenConcat(expBin.getRight(), exp);
        }
        else if (exp != null) {
            exp.add(expBin.getRight());
        }

        return flattenFirst && flattenSecond;
    }

    @Override
    public Expression rewrite(final Expression e,
    			  final Expression c)
    {
        if (e instanceof ParenthesizedExpression) {
            final UnaryExpression bracket = (UnaryExpression) e;
            final BinaryExpression expBin = (BinaryExpression) bracket.getOperand();
            final Expression newValue = rewrite(expBin, bracket);
            if (newValue == expBin) {
                // Nothing was flattened, keep the original expression.
                return bracket;
            }
            else if (bracket.hasAlias() && newValue instanceof FunctionCall) {
                // Repackage the flattened call with the bracket's alias.
                return new FunctionCall(((FunctionCall) newValue).getName(), bracket.getAlias(), ((FunctionCall) newValue).getArguments());
            }
            else {
                return newValue;
            }
        }
        else {
            final ExpressionList<Expression> newArgs = new ExpressionList<Expression>();
            final boolean flattenExp = flattenConcat(e, newArgs);
            if (flattenExp) {
                for (int i = 0; i < newArgs.size(); i++) {
                    final Expression operand = newArgs.get(i);
                    final Expression newOperand = ExpressionRewriter.apply(operand, e, this);
                    if (newOperand != operand) {
                        newArgs.set(i, newOperand);
                    }
                }
                return new FunctionCall("CONCAT", newArgs); //$NON-NLS-1$
            }
            else {
                return e;
            }
        }
    }
}
