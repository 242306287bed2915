/*
 * Holds a fixed table of type rows and looks them up: findType scans the rows in order and returns
 * a new TypeInfo for the first row that matches every non-null criterion, treating null criteria
 * as wildcards. Name criteria are compared ignoring case and ids with Integer.equals; when nothing
 * matches the result is null.
 */
package BelsaNex;

class TypeMapping
{
	/** The HANA type table. */
	public static final TypeMapping DEFAULT = new TypeMapping();

	// rows of six: type name, type id, SQL type name, SQL type id, has length (1/0), has scale (1/0)
	private static final Object[] types = {  
    "VARCHAR", Integer.valueOf(9), "VARCHAR", Integer.valueOf(java.sql.Types.VARCHAR), Integer.valueOf(1), Integer.valueOf(0),
    "NVARCHAR", Integer.valueOf(11), "VARCHAR", Integer.valueOf(java.sql.Types.VARCHAR), Integer.valueOf(1), Integer.valueOf(0),
    "ALPHANUM", Integer.valueOf(55), "VARCHAR", Integer.valueOf(java.sql.Types.VARCHAR), Integer.valueOf(1), Integer.valueOf(0),
    
    "BOOLEAN", Integer.valueOf(28), "BIT", Integer.valueOf(java.sql.Types.BOOLEAN), Integer.valueOf(0), Integer.valueOf(0),
    
    "TINYINT", Integer.valueOf(1), "SMALLINT", Integer.valueOf(java.sql.Types.TINYINT), Integer.valueOf(0), Integer.valueOf(0),
    "SMALLINT", Integer.valueOf(2), "SMALLINT", Integer.valueOf(java.sql.Types.SMALLINT), Integer.valueOf(0), Integer.valueOf(0),
    "INTEGER", Integer.valueOf(3), "INTEGER", Integer.valueOf(java.sql.Types.INTEGER), Integer.valueOf(0), Integer.valueOf(0),
    "BIGINT", Integer.valueOf(4), "BIGINT", Integer.valueOf(java.sql.Types.BIGINT), Integer.valueOf(0), Integer.valueOf(0),
    
   "REAL", Integer.valueOf(6), "FLOAT", Integer.valueOf(java.sql.Types.FLOAT), Integer.valueOf(0), Integer.valueOf(0),
    "FLOAT", Integer.valueOf(6), "FLOAT", Integer.valueOf(java.sql.Types.FLOAT), Integer.valueOf(1), Integer.valueOf(0),
    "DOUBLE", Integer.valueOf(7), "DOUBLE", Integer.valueOf(java.sql.Types.DOUBLE), Integer.valueOf(0), Integer.valueOf(0),
    "SMALLDECIMAL", Integer.valueOf(47), "DECIMAL", Integer.valueOf(java.sql.Types.DECIMAL), Integer.valueOf(0), Integer.valueOf(0),
    "DECIMAL", Integer.valueOf(5), "DECIMAL", Integer.valueOf(java.sql.Types.DECIMAL), Integer.valueOf(1), Integer.valueOf(1),
    
    
    "VARBINARY", Integer.valueOf(13), "BINARY", Integer.valueOf(java.sql.Types.BINARY), Integer.valueOf(1), Integer.valueOf(0),
    "BLOB", Integer.valueOf(27), "BINARY", Integer.valueOf(java.sql.Types.BLOB), Integer.valueOf(0), Integer.valueOf(0),    
    "CLOB", Integer.valueOf(25), "BINARY", Integer.valueOf(java.sql.Types.BINARY), Integer.valueOf(0), Integer.valueOf(0),
    "NCLOB", Integer.valueOf(26), "BINARY", Integer.valueOf(java.sql.Types.BINARY), Integer.valueOf(0), Integer.valueOf(0),
    "TEXT", Integer.valueOf(51), "BINARY", Integer.valueOf(java.sql.Types.BINARY), Integer.valueOf(0), Integer.valueOf(0),
    "SHORTTEXT", Integer.valueOf(52), "BINARY", Integer.valueOf(java.sql.Types.BINARY), Integer.valueOf(1), Integer.valueOf(0),
    "BINTEXT", Integer.valueOf(53), "BINARY", Integer.valueOf(java.sql.Types.BINARY), Integer.valueOf(0), Integer.valueOf(0),
    
    
    
    "TIME", Integer.valueOf(15), "TIME", Integer.valueOf(java.sql.Types.TIME), Integer.valueOf(0), Integer.valueOf(0),
    "DATE", Integer.valueOf(14), "DATE", Integer.valueOf(java.sql.Types.DATE), Integer.valueOf(0), Integer.valueOf(0),
    "SECONDDATE", Integer.valueOf(62), "DATE", Integer.valueOf(java.sql.Types.TIMESTAMP), Integer.valueOf(0), Integer.valueOf(0),
    "TIMESTAMP", Integer.valueOf(16), "TIMESTAMP", Integer.valueOf(java.sql.Types.TIMESTAMP), Integer.valueOf(0), Integer.valueOf(0) };
	
  /**
   * Rows must hold exactly six entries, as the loop steps by six and casts by position. Order
   * decides ties: type id 6 finds REAL before FLOAT, java.sql.Types.BINARY finds VARBINARY first,
   * and java.sql.Types.TIMESTAMP finds SECONDDATE before TIMESTAMP.
   */
  public static TypeInfo findType(String typeName, Integer typeID, String sqlTypeName, Integer sqlTypeID)
  {
    for (int i = 0; i < types.length; i += 6) {
      if (((typeName == null) || (Utils.equalsIgnoreCase((String)types[(i + 0)], typeName))) && ((typeID == null) || (typeID.equals(types[(i + 1)]))) && ((sqlTypeName == null) ||
        (Utils.equalsIgnoreCase((String)types[(i + 2)], sqlTypeName))) && ((sqlTypeID == null) ||
        (sqlTypeID.equals(types[(i + 3)])))) {
        // The last two columns hold 1 or 0 and become booleans; any value other than 1 counts as
        // false.
        return new TypeInfo((String)types[(i + 0)], (Integer)types[(i + 1)], (String)types[(i + 2)], (Integer)types[(i + 3)], ((Integer)types[(i + 4)]).intValue() == 1, ((Integer)types[(i + 5)]).intValue() == 1);
      }
    }
    return null;
  }
  
  
}
