package BelsaNex;

import java.util.ArrayList;

/**
 * Collects the tables and views of several reads.
 */
public class TableInfoList
{
	private final ArrayList<TableInfo> items = new ArrayList<TableInfo>();

	public void addAll(TableInfo[] tables)
	{
		if (tables != null)
			for (TableInfo t : tables)
				items.add(t);
	}

	public TableInfo[] toArray()
	{
		return items.toArray(new TableInfo[0]);
	}
}
