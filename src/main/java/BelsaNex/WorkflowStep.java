package BelsaNex;

/**
 * A step of a workflow instance: processes an event and says how the workflow goes on.
 */
public abstract class WorkflowStep {
    protected final WorkflowInstance instance;
    protected final EventLogger logger;

    /** steps: the workflow's steps, which no step reads. */
    protected WorkflowStep(WorkflowInstance instance, WorkflowSteps steps) {
        this.instance = instance;
        this.logger = instance.getLogger();
    }

    public abstract StepResult process(WorkflowEvent evt) throws Exception;
}
