package BelsaNex;

import java.sql.JDBCType;

/**
 * Names of java.sql.Types codes (VARCHAR, INTEGER, ...).
 */
final class SqlTypeNames
{
	private SqlTypeNames()
	{
	}

	static String nameOf(int sqlType) throws Exception
	{
		return JDBCType.valueOf(sqlType).getName();
	}
}
