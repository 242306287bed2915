package BelsaNex;

/**
 * What a workflow step tells the workflow after processing an event.
 */
public interface StepResult {
}
