package BelsaNex;

/**
 * A statement result handed to a ResultHandler.
 */
public class Result
{
}
