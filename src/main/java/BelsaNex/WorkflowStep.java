package BelsaNex;

/**
 * A step of a workflow instance: processes an event and says how the workflow goes on.
 */
public abstract class WorkflowStep {
    protected final WorkflowInstance instance;
    protected final WorkflowSteps steps;
    protected final EventLogger logger;

    protected WorkflowStep(WorkflowInstance instance, WorkflowSteps steps) {
        this.instance = instance;
        this.steps = steps;
        this.logger = instance.getLogger();
    }

    public abstract StepResult process(WorkflowEvent evt) throws Exception;
}
