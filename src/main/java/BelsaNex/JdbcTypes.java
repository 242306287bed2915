package BelsaNex;

import java.sql.Types;

/**
 * Java class names of java.sql.Types codes, as JDBC maps them.
 */
final class JdbcTypes
{
	private JdbcTypes()
	{
	}

	static String javaClassName(int sqlType)
	{
		switch (sqlType) {
		case Types.BIT:
		case Types.BOOLEAN:
			return Boolean.class.getName();
		case Types.TINYINT:
		case Types.SMALLINT:
		case Types.INTEGER:
			return Integer.class.getName();
		case Types.BIGINT:
			return Long.class.getName();
		case Types.REAL:
			return Float.class.getName();
		case Types.FLOAT:
		case Types.DOUBLE:
			return Double.class.getName();
		case Types.NUMERIC:
		case Types.DECIMAL:
			return java.math.BigDecimal.class.getName();
		case Types.DATE:
			return java.sql.Date.class.getName();
		case Types.TIME:
			return java.sql.Time.class.getName();
		case Types.TIMESTAMP:
			return java.sql.Timestamp.class.getName();
		case Types.BINARY:
		case Types.VARBINARY:
		case Types.LONGVARBINARY:
			return byte[].class.getName();
		case Types.BLOB:
			return java.sql.Blob.class.getName();
		case Types.CLOB:
		case Types.NCLOB:
			return java.sql.Clob.class.getName();
		case Types.ARRAY:
			return java.sql.Array.class.getName();
		case Types.OTHER:
		case Types.JAVA_OBJECT:
			return Object.class.getName();
		default:
			return String.class.getName();
		}
	}
}
