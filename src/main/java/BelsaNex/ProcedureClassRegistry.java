/*
 * Resolves procedure names to classes. It looks first in SystemClassTable, then in a built-in
 * table of core procedures, then in ClassLoaderUtil. One shared instance comes from getInstance.
 * The built-in table is created on the first findClass, under double-checked locking on a volatile
 * field. lookupObject always returns null.
 */
package BelsaNex;

import java.util.Hashtable;

public class ProcedureClassRegistry implements ClassResolver
{
	private static ClassResolver instance = null;
	private static volatile Hashtable<String, Class> classes = null;
	
	private ProcedureClassRegistry() 
	{
		
	}
	
	public static synchronized ClassResolver getInstance()
	{
		if(instance == null)
			instance = new ProcedureClassRegistry();
		
		return(instance);
	}
	
	@Override
	public Class findClass(String name) throws ResolveException 
	{
		if(classes == null)
		{
			// instance is non-null here, because the private constructor means an object can only
			// come from getInstance.
			synchronized(instance) 
			{
				if(classes == null) 
				{
					// filled before it is published, so that no other thread sees it half filled
					Hashtable<String, Class> classes = new Hashtable<String, Class>();
					classes.put("RSSBUS.COREOPS.PSEUDOTABLESELECT", PseudoTableSelectProcedure.class);
					classes.put("RSSBUS.COREOPS.PSEUDOTABLEINSERT", PseudoTableInsertProcedure.class);
					classes.put("RSSBUS.COREOPS.PSEUDOTABLEUPDATE", PseudoTableUpdateProcedure.class);
					classes.put("RSSBUS.COREOPS.PSEUDOTABLEDELETE", PseudoTableDeleteProcedure.class);
					classes.put("RSSBUS.COREOPS.EXECOPERATION", ExecOperationProcedure.class);
					classes.put("RSSBUS.COREOPS.INSTALLLICENSE", InstallLicenseProcedure.class);
					classes.put("RSSBUS.COREOPS.CLEARMETADATACACHE", ClearMetadataCacheProcedure.class);
					classes.put("RSSBUS.COREOPS.LISTINDEXES", ListIndexesProcedure.class);
					ProcedureClassRegistry.classes = classes;
				}
			}
		}
		
		Class clazz = null;
		
		// Names without the prefix (the check ignores case) are first tried with "RSSBUS." added.
		// For example, "COREOPS.LISTINDEXES" finds the built-in entry. If that fails, the name is
		// tried as given. Table keys are matched exactly, including case.
		if(!StringUtil.startsWith(name, "RSSBUS.", true))
			clazz = lookupClass("RSSBUS." + name);
		
		if(clazz == null)
			clazz = lookupClass(name);
		
		return(clazz);
	}
	
	private static Class lookupClass(String name)
	{
		if(SystemClassTable.entries.containsKey(name))
			return(SystemClassTable.entries.get(name));
		else if(classes.containsKey(name))
			return(classes.get(name));
		else
			return(ClassLoaderUtil.loadClass(name));
	}
	
	@Override
	public Object lookupObject(String name) throws ResolveException 
	{
		return(null);
	}
}
