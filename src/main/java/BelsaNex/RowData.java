package BelsaNex;

/**
 * One row held by a row source.
 */
public class RowData
{
}
