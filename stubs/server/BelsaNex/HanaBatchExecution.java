// Stand-in for SAP HANA's array execution of a prepared statement: runs a PARAMETERS batch row by row on H2.
// A failing row counts EXECUTE_FAILED (-3) and adds its error; the other rows run on. Test scope only.
package BelsaNex;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.List;

public final class HanaBatchExecution
{
	private HanaBatchExecution()
	{
	}

	/** Executes each decoded row; returns the ROWSAFFECTED counts and adds one error per failing row to errors. */
	public static int[] run(PreparedStatement ps, List<Object[]> rows, List<SQLException> errors) throws SQLException
	{
		int[] counts = new int[rows.size()];
		for (int r = 0; r < counts.length; r++) {
			Object[] row = rows.get(r);
			try {
				for (int i = 0; i < row.length; i++)
					ps.setObject(i + 1, row[i]);
				counts[r] = ps.executeUpdate();
			} catch (SQLException e) {
				counts[r] = java.sql.Statement.EXECUTE_FAILED;
				errors.add(e);
			}
		}
		return counts;
	}
}
