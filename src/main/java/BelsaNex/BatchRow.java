package BelsaNex;

/**
 * One row of a batch handed to a ResultHandler.
 */
public class BatchRow
{
}
