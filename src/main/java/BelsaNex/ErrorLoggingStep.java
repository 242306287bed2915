package BelsaNex;

/**
 * Logs the event and passes its text to the handler.
 *
 */
final class ErrorLoggingStep extends WorkflowStep {

    /** Handler that receives the event text. */
    private final ProcedureHandler handler;

    /**
     * Constructor.
     * 
     * @param inst Current instance.
     * @param steps Workflow steps.
     * @param handler Event text handler.
     */
    public ErrorLoggingStep(final WorkflowInstance inst,
    						final WorkflowSteps steps,
    						final ProcedureHandler handler)
    {
        super(inst, steps);
        this.handler = handler;
    }

    @Override
    public StepResult process(final WorkflowEvent evt)
        throws Exception
    {
        // The event is logged before the handler runs, so it is recorded even if the handler
        // throws.
        logger.log(
        	2,
            instance.getName(),
            WorkflowEvent.typeName(evt.getType()) + " " + evt.getText()); //$NON-NLS-1$

        // Pass the event text to the handler.
        handler.handle(evt.getText());

        // The step always continues the workflow. A handler exception propagates instead of
        // producing a result.
        return new ContinueResult();
    }

}
