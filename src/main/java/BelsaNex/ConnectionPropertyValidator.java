/*
 * Rejects a connection property name that is missing from the allowed set. It throws
 * SQLClientInfoException with SQLState 08001 and maps the name to REASON_UNKNOWN_PROPERTY.
 */
package BelsaNex;

import java.sql.ClientInfoStatus;
import java.sql.SQLClientInfoException;
import java.sql.SQLException;
import java.util.HashSet;
import java.util.Hashtable;

public class ConnectionPropertyValidator 
{
	protected ConnectionPropertyValidator()
	{
		
	}
	
	protected void validateConnectionProperty(HashSet props, String value) throws SQLException
	{
		// The name is lowercased before the lookup, so props must hold lowercase names.
		if(!props.contains(value.toLowerCase()))
		{
			String message = Messages.format(Messages.BUNDLE, "'{0}' is not a valid connection property.", new String[]{value});
			
			Hashtable fails = new Hashtable();
			fails.put(value, ClientInfoStatus.REASON_UNKNOWN_PROPERTY);
			
	        throw new SQLClientInfoException(message, "08001", fails);
		}
	}
}
