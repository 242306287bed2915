package BelsaNex;

/**
 * Receives the text of a workflow event; handed in by the caller of a workflow step.
 */
public interface ProcedureHandler {
    void handle(String text) throws Exception;
}
