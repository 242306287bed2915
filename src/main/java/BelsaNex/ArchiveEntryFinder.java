/*
 * Picks, from a list of archive files, the first one whose binary index holds an entry matching a
 * given name. resolvePath strips a "DIR:" or "DIR::" prefix. It returns a plain file path
 * unchanged and otherwise splits the list on "*". It tries a match on folder path and name first,
 * then a match on name alone. Both scanners load the whole file, check the leading signature and
 * header size, and skip the header blocks. They then walk the entry records, where the first
 * NamedValues of each record carries the name and path. The skip helpers must be called in the
 * order of the record layout, or every later record is misread.
 */
package BelsaNex;

import java.io.FileInputStream;

class ArchiveEntryFinder 
{
	public static String resolvePath(String rootDir, String path, String filter) throws Exception
	{
		// "DIR::" must be tested before "DIR:" because it also starts with "DIR:". For example,
		// "DIR::a.bin" becomes "a.bin" here, but the other order would leave ":a.bin".
		if(StringUtil.startsWith(rootDir, "DIR::", true))
			rootDir = rootDir.substring(5);
		else if(StringUtil.startsWith(rootDir, "DIR:", true))
			rootDir = rootDir.substring(4);
		
		if(!StringUtil.containsWildcard(rootDir) && StringUtil.isFilePath(rootDir))
			return(rootDir);

		String selected = null;

		// For example, "a.bin*b.bin" gives two candidates, which are tried in list order.
		String[] archives = StringUtil.split(rootDir, "*");
		
		// The filtered pass runs only when a filter is given. If it finds nothing, the name-only
		// pass below runs. The result is null when neither pass matches.
		if(!StringUtil.isEmpty(filter))
		{
			for(String archive : archives)
			{
				if(ArchiveEntryFinder.matchesEntryPath(path, archive, filter))
				{
					selected = archive;
					break;
				}
			}
		}

		if(selected == null)
		{
			for(String archive : archives)
			{
				if(ArchiveEntryFinder.containsArchiveEntry(path, archive))
				{
					selected = archive;
					break;
				}
			}
		}
		
		return(selected);
	}

	private static boolean containsArchiveEntry(String entryName, String file) throws Exception
	{
		// The whole archive is read into memory before parsing.
		byte[] data = StringUtil.readFully(new FileInputStream(file));

		BinaryReader r = new BinaryReader(data);

		int signature;
		int count;

		// A file too short for the two leading ints counts as "no match" and does not raise an
		// error.
		try
		{
			signature = r.readInt();
			count = r.readInt();
		}
		catch (Exception e)
		{
			return (false);
		}

		// archive signature followed by the size of the header blocks
		if (signature != 1284 || count < 0)
			return (false);

		int length;

		// Each header block is an int, a length int and that many bytes. count drops by 4 plus the
		// length. For example, count 12 with one block of length 8 reaches 0 and ends the loop.
		while (count > 0)
		{
			r.readInt();
			length = r.readInt();
			r.readBytes(length);
			count -= (4 + length);
		}

		// One NamedValues record follows the header blocks and is discarded before the entry
		// records begin.
		NamedValues.read(r);

		while (r.hasMore())
		{
			String entry = NamedValues.read(r).name;
					
			// The second NamedValues of each record is read only to move past it.
			NamedValues.read(r);
			
			if(StringUtil.matches(entry, entryName))
				return(true);

			// Reached only when the name does not match, so a hit returns without reading the rest
			// of the record.
			skipHeaderFields(r);
			skipDigest(r);
			skipFlag(r);
			skipTimestamp(r);
			skipEntries(r);
			skipItems(r);
			skipBytes(r);
			skipBytes(r);
		}
		
		return(false);
	}

	private static boolean matchesEntryPath(String entryName, String file, String filter) throws Exception
	{
		byte[] data = StringUtil.readFully(new FileInputStream(file));

		BinaryReader r = new BinaryReader(data);

		if(!StringUtil.isEmpty(filter))
		{
			// Everything from '@' onward is dropped, for example "dir/sub@x" becomes "dir/sub". An
			// '@' at index 0 leaves the filter whole, since idx must be above 0.
			int idx = filter.indexOf('@');
			
			if(idx > 0)
				filter = filter.substring(0, idx);
		}
		
		int signature;
		int count;
		
		try
		{
			signature = r.readInt();
			count = r.readInt();
		}
		catch (Exception e)
		{
			return (false);
		}

		if (signature != 1284 || count < 0)
			return (false);

		int length;

		while (count > 0)
		{
			r.readInt();
			length = r.readInt();
			r.readBytes(length);
			count -= (4 + length);
		}

		NamedValues.read(r);

		while (r.hasMore())
		{
			NamedValues path = NamedValues.read(r);
			
			String pathString = null;
					
			NamedValues.read(r);
			
			if(!StringUtil.isEmpty(filter))
			{
				// The path segments are joined with '/', for example {"a","b"} gives "a/b". An
				// entry is a hit only when this path matches the filter and its name matches
				// entryName.
				StringBuilder sb = new StringBuilder();
				
				for(int i = 0; i < path.values.length; i++)
				{
					sb.append(path.values[i]);
				
					if(i != (path.values.length - 1))
						sb.append('/');
				}

				pathString = sb.toString();
				
				if(StringUtil.matches(pathString, filter))
				{
					String fileName = path.name;
					
					if(StringUtil.matches(fileName, entryName))
						return(true);
				}
			}
										
			skipHeaderFields(r);
			skipDigest(r);
			skipFlag(r);
			skipTimestamp(r);
			skipEntries(r);
			skipItems(r);
			skipBytes(r);
			skipBytes(r);
		}
		
		return(false);
	}

	/**
	 * Two 2-byte fields, then a block whose length comes from the int before it.
	 */
	private static void skipHeaderFields(BinaryReader r) throws Exception
	{
		r.skip(2);
		r.skip(2);
		r.skip(r.readInt());
	}

	private static void skipDigest(BinaryReader r) throws Exception
	{
		r.skip(16);
	}

	private static void skipFlag(BinaryReader r) throws Exception
	{
		r.skip(1);
	}

	private static void skipTimestamp(BinaryReader r) throws Exception
	{
		r.skip(4);
	}

	/**
	 * A readLength count of entries, each an int followed by a length-prefixed block. skipItems
	 * reads the same layout.
	 */
	private static void skipEntries(BinaryReader r) throws Exception
	{
		int count = r.readLength();

		for (int i = 0; i < count; i++)
			skipEntry(r);
	}

	private static void skipEntry(BinaryReader r) throws Exception
	{
		r.readInt();

		skipBytes(r);
	}

	private static void skipItems(BinaryReader r) throws Exception
	{
		int count = r.readLength();

		for (int i = 0; i < count; i++)
			skipItem(r);
	}

	private static void skipItem(BinaryReader r) throws Exception
	{
		r.readInt();
		skipBytes(r);
	}

	/**
	 * Reads a readLength-prefixed byte run and turns it into text with StringUtil.bytesToString.
	 */
	public static String readString(BinaryReader r) throws Exception
	{
		int length = r.readLength();
		byte[] bytes = r.readBytes(length);
		return(StringUtil.bytesToString(bytes));
	}

	private static void skipBytes(BinaryReader r) throws Exception
	{
		int length = r.readLength();
		r.skip(length);
	}
}
