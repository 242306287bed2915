package BelsaNex;

/**
 * A running workflow: its name and the logger its steps write to.
 */
public class WorkflowInstance {
    private final String name;
    private final EventLogger logger;

    public WorkflowInstance(String name, EventLogger logger) {
        this.name = name;
        this.logger = logger;
    }

    public String getName() {
        return name;
    }

    public EventLogger getLogger() {
        return logger;
    }
}
