package BelsaNex;

import java.util.List;

/**
 * Source of result rows.
 */
public interface RowSource extends ExecutionResult
{
	public boolean isNull() throws Exception;

	public boolean isAfterLast() throws Exception;

	public boolean isNullAt(int pos) throws Exception;

	public ColumnInfo[] getColumns() throws Exception;

	public Object getValueAt(int idx) throws Exception;

	public Object getCellValue(int row, int col) throws Exception;

	public int getFetchSize();

	public int getFirstIndex();

	public void setListener(RowListener listener);

	public List<RowData> getRows();

	public void clearRows();
}
