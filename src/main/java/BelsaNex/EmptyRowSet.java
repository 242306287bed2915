/*
 * A row source with no columns and no values: every value getter returns null or false, and reset
 * and setListener do nothing. It carries per-index results set by callers: the indices passed in,
 * warnings, errors with one slot per index, and optional rows.
 */
package BelsaNex;

import java.util.ArrayList;
import java.util.List;

public class EmptyRowSet implements RowSource, ResettableRows
{
	private final int[] indices;
	private ArrayList<RowData> rows;
	private ArrayList<ServerWarning> warnings;
	private Exception[] errors;
	
	public EmptyRowSet(int[] indices)
	{
		// The array is stored as given, not copied.
		this.indices = indices;
	}
	
	@Override
	public boolean isNull() throws Exception 
	{
		return(false);
	}

	@Override
	public boolean isAfterLast() throws Exception
	{
		return(false);
	}

	@Override
	public boolean isNullAt(int pos) throws Exception 
	{
		return(false);
	}

	@Override
	public void reset() throws Exception 
	{
	
	}

	@Override
	public ColumnInfo[] getColumns() throws Exception 
	{
		return(new ColumnInfo[0]);
	}

	@Override
	public Object getValueAt(int idx) throws Exception 
	{
		return(null);
	}

	@Override
	public Object getCellValue(int row, int col) throws Exception 
	{
		return(null);
	}

	@Override
	public int getFetchSize() 
	{
		return(0);
	}

	@Override
	public int getFirstIndex() 
	{
		// Gives -1 when the index array is empty.
		return(indices.length > 0 ? indices[0] : -1);
	}

	public int[] getIndices() 
	{
		return(indices);
	}

	public void setWarnings(ArrayList<ServerWarning> warnings)
	{
		this.warnings = warnings;
	}

	public ArrayList<ServerWarning> getWarnings()
	{
		return(warnings);
	}

	// one entry per index: the error of a failed row, else null
	public void setErrors(Exception[] errors)
	{
		this.errors = errors;
	}

	public Exception[] getErrors()
	{
		return(errors);
	}

	@Override
	public void setListener(RowListener listener)
	{
		
	}

	@Override
	public List<RowData> getRows() 
	{
		// Returns null until setRows is called.
		return(rows);
	}
	
	public void setRows(ArrayList<RowData> rows)
	{
		this.rows = rows;
	}
	
	@Override
	public void clearRows()
	{
		// Allows clearing when rows were never set.
		if(rows != null)
			rows.clear();
	}
}
