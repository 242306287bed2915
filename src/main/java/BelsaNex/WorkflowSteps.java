package BelsaNex;

import java.util.ArrayList;

/**
 * The steps of a workflow, in order.
 */
public class WorkflowSteps extends ArrayList<WorkflowStep> {
    private static final long serialVersionUID = 1L;
}
