package BelsaNex;

/**
 * Evaluator class.
 * 
 */
public abstract class Evaluator
{

    /**
     * Default constructor.
     */
    public Evaluator()
    {
    }

    /**
     * Evaluates the given node.
     * 
     * @param node Node to evaluate.
     * @param context Expression context.
     * @return Evaluation result.
     * @throws Exception if an error occurs.
     */
    public abstract EvaluationResult evaluate(final QueryNode node, final UnaryExpression context)
        throws Exception;
}
