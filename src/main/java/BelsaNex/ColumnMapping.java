/*
 * A mutable pairing of a column name with its ColumnType, filled in through the public fields
 * after construction.
 */
package BelsaNex;

final class ColumnMapping
{
    public String name;
    public ColumnType type;

    public ColumnMapping() {}
}
