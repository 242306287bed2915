package BelsaNex;

/**
 * An HTTP request, as ResponseFactory's implementers receive it.
 */
public class Request {
}
