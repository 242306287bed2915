/*
 * Splits text such as `"Bob" <b@x>, c@y` into items separated by ',' or ';', where each item may
 * carry an alias before a <...> part. advance is a character state machine that yields one item
 * per call. setListValues replaces all items of one type with the parsed ones, and joinValues
 * writes the values of one type back out.
 */
package BelsaNex;

import java.util.Vector;

class DelimitedListParser
{
	// 0: between items, 1: reading an item, 2: reading the <...> part after an alias
	private int state;
	private int position;
	private int end;
	private char[] chars;
	private String value;
	private String alias;
	
	public static void setListValues(Vector list, String text, int type)
	{
		// Removing from the end keeps the indexes of the items not yet visited unchanged.
		for(int i = list.size()-1; i >= 0; i--)
		{
			ListItem item = (ListItem)list.get(i);
			if(item.getType() == type)
				list.removeElementAt(i);
		}	
		
		DelimitedListParser p = new DelimitedListParser(text);

		while(p.advance())
			list.add(new ListItem(p.getAlias(), p.getValue(), "", type));
	}

	public static String joinValues(Vector list, int type)
	{
		StringBuffer sb = new StringBuffer();

		for(int i = 0; i < list.size(); i++)
		{
			ListItem item = (ListItem)list.elementAt(i);
			if(item.getType() == type)
			{
				// The separator goes only between items, so values "a" and "b" give "a, b".
				if(sb.length() != 0)
					sb.append(", ");

				sb.append(item.getValue());
			}
		}

		return(sb.toString());
	}
	
	DelimitedListParser(String text)
	{
		this.state = 0;
		this.position = 0;
		this.end = 0;
		this.chars = null;
		this.value = "";
		this.alias = "";
		
		chars = text.toCharArray();
		end = chars.length;
	}

	public boolean advance()
	{
		if(position == end)
			return(false);
		
		value = "";
		alias = "";
		
		int start = position;
		int stop = position;
		
		int quoteCount = 0;
		
		char c;

		while (position < end) 
		{
			c = chars[position++];
			
			// Whitespace skips the stop update at the end of the loop, so trailing spaces never
			// widen the item.
			if(Character.isWhitespace(c))
				continue;
				
			switch(state)
			{				
				// There is no break after this case, so the first character of an item is handled
				// at once by the state 1 code.
				case 0:
				{
					if(c == ',' || c == ';')
						continue;
					
					start = position - 1;
					state = 1;
				}
				
				case 1:
				{
					// An unquoted '<' after some text ends the alias, and the quotes around the
					// alias are trimmed. For `"Bob" <b@x>`, alias is Bob and value is b@x.
					if(c == '<' && stop > start && quoteCount == 0)
					{
						if(chars[start] == '"')
							start++;
						
						if(chars[stop - 1] == '"')
							stop--;
						
						alias = new String(chars, start, stop - start);
						start = position - 1;
						state = 2;
					}
					else if(Character.isWhitespace(c));
					else
					{
						// Inside quotes a delimiter does not end the item, and a backslash skips
						// the character after it.
						if(c == '"')
							quoteCount = (quoteCount == 0) ? 1 : 0;
						
						if(quoteCount == 0 && (c == ',' || c == ';'))
						{
							// Angle brackets around a bare value are trimmed, so "<a>" gives "a".
							if(chars[start] == '<')
								start++;
							
							if(chars[stop - 1] == '>')
								stop--;
							
							value = new String(chars, start, stop - start);
							state = 0;
							
							return(true);
						}
						else if(c == '\\' && quoteCount != 0 && position < end)
							position++;
					}
					
					break;
				}
				
				case 2:
				{
					// In the <...> part, the next ',' or ';' ends the item.
					if (!Character.isWhitespace(c) && (c == ',' || c == ';'))
					{
						if (chars[start] == '<')
							start++;

						if (chars[stop - 1] == '>')
							stop--;

						value = new String(chars, start, stop - start);

						state = 0;

						return (true);
					}
					
					break;
				}
			}
			
			stop = position;
		}

		// The last item needs no trailing delimiter. If only delimiters or spaces remain, false is
		// returned.
		if (start != stop)
		{
			if (chars[start] == '<')
				start++;

			if (chars[stop - 1] == '>')
				stop--;

			value = new String(chars, start, stop - start);
		}

		return (start != stop);
	}
	
	public String getValue()
	{
		return(value);
	}
	
	public String getAlias()
	{
		return(alias);
	}
}
