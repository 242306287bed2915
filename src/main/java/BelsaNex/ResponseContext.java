package BelsaNex;

/**
 * What a response is created in the context of.
 */
public class ResponseContext {
}
