package BelsaNex;

/**
 * The workflow goes on with its next step.
 */
public class ContinueResult implements StepResult {
}
