package BelsaNex;

/**
 * The result type of Evaluator (which has no implementation yet).
 */
public class EvaluationResult {
}
