package BelsaNex;

/**
 * An event a workflow step processes: its type and text.
 */
public class WorkflowEvent {
    public static final int ERROR = 0, WARNING = 1, INFO = 2;
    private static final String[] TYPE_NAMES = {"Error", "Warning", "Info"};

    private final int type;
    private final String text;

    public WorkflowEvent(int type, String text) {
        this.type = type;
        this.text = text;
    }

    public int getType() {
        return type;
    }

    public String getText() {
        return text;
    }

    public static String typeName(int type) {
        return type >= 0 && type < TYPE_NAMES.length ? TYPE_NAMES[type] : "Event " + type;
    }
}
