package BelsaNex;

/**
 * Base of the handlers (no members are called).
 */
public class BaseHandler {
}
