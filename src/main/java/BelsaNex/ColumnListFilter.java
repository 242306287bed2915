/*
 * Rewrites only the column list of a statement: it keeps the SqlColumn entries, sorts them with
 * ColumnSorter and returns them in a new list, dropping any other node kinds; every other clause
 * goes to the base rewriter unchanged.
 */
package BelsaNex;

public class ColumnListFilter extends SqlRewriter
{
	@Override
	protected <T> NodeList<T> rewriteList(NodeList<T> list)  throws Exception
	{
		if (currentClause != SqlClause.COLUMNS)
		{
			return super.rewriteList(list);
		}
		
		NodeList<SqlColumn> columnList = new NodeList<SqlColumn>();
		for (final T t : list)
		{
			if( t instanceof SqlColumn)
			{
				columnList.add((SqlColumn) t);
			}
		}
		ColumnSorter.sort(columnList);
		NodeList<T> result = new NodeList<T>();
		for (final SqlColumn t : columnList)
		{
			result.add((T) t);
		}
		return result;
	}


}
