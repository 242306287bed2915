package BelsaNex;

/**
 * Logs the event and passes its text to the handler.
 *
 */
final class ErrorLoggingStep extends WorkflowStep {

    /** Handler that receives the event text. */
    private final ProcedureHandler bl;

    /**
     * Constructor.
     * 
     * @param inst Current instance.
     * @param wps Workflow steps.
     * @param bl Event text handler.
     */
    public ErrorLoggingStep(final WorkflowInstance inst,
    						final WorkflowSteps wps,
    						final ProcedureHandler bl)
    {
        super(inst, wps);
        this.bl = bl;
    }

    @Override
    public StepResult process(final WorkflowEvent evt)
        throws Exception
    {
        logger.log(
        	2,
            instance.getName(),
            WorkflowEvent.typeName(evt.getType()) + " " + evt.getText()); //$NON-NLS-1$

        // Pass the event text to the handler.
        bl.handle(evt.getText());

        return new ContinueResult();
    }

}
