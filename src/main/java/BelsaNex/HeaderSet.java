package BelsaNex;

/**
 * headers wrapper
 *
 */
class HeaderSet {
    //used to store headers (names)
    private StringList names;

    //used to store headers (values)
    private StringList values;

    //used to store alternative headers/vals
    private StringList altNames;
    private StringList altValues;
    
    //used to store text
    private TextBuffer text;
    
    //returns true if the header is enabled
    private boolean enabled;
    
    //stores the status code
    private int status;
    
    /**
     * clear() also sets status to -1 and enabled to false, so a new set and a cleared set start
     * alike.
     */
    public HeaderSet() {
    	//make the list that will hold the names
    	names = new StringList();
    	
    	//make the list that will hold the values
    	values = new StringList();
    	
    	//create the lists that hold the alternates
    	altNames = new StringList();
    	altValues = new StringList();
    	
    	//make the buffer for the text
    	text = new TextBuffer();
    	
    	//reset to initial state
    	clear();

    }
    
    public void clear() {
    	//get rid of the values
        names.clear();
        values.clear();
        text.clear();
        altNames.clear();
        altValues.clear();
        enabled = false;
        status = -1;
    }

    public String getText() {
    	//accessor
        return text.getValue();
    }

    public void setText(final String text) {
    	//accessor
        this.text.setValue(text);
    }

    public boolean getEnabled() {
    	//accessor
        return enabled;
    }

    public void setEnabled(final boolean bool) {
    	//accessor
        enabled = bool;
    }
    
    
    //returns the value of the status code integer
    public int getStatus() {
        return status;
    }
    
    //sets the value of the status code integer
    public void setStatus(final int i) {
        status = i;
    }

    /**
     * names and values are parallel lists: index i of one pairs with index i of the other. Both
     * must always grow together, or lookups return the wrong value.
     */
    public void addHeader(final String name, final String value) {
    	//adds a header to the list
        names.add(name);
        values.add(value);
    }

    public void addAltHeader(final String name, final String value) {
    	//adds an alternate header to list
        altNames.add(name);
        altValues.add(value);
    }

    /**
     * Returns the value for the first matching name. A later duplicate is never found. On no
     * match, value is left unchanged.
     */
    public boolean findHeaderValue(final String name, final TextBuffer value) {
    	//finds a header value by name
    	return findPair(names, values, name, value);
    }

    /**
     * The same first-match rule as findPair, applied to the alternate lists.
     */
    public boolean findAltValue(final String name, final TextBuffer value) {
        final TextBuffer itemName = new TextBuffer();
        itemName.setValue(name);
        
        //does the comparison for the search
        for (int i=0; i<altNames.size(); i++) {
        	if (itemName.equals(altNames.get(i))) {
        		value.setValue(altValues.get(i));
        		return true;
        	}
        }
        return false;
    }

    /**
     * Names are compared only on the text after their first ':', e.g. "x:Title" and "y:Title"
     * match. A name without ':' is compared whole.
     */
    public boolean findAltByName(final String name, final TextBuffer value) {
		final TextBuffer header = new TextBuffer();
		final TextBuffer testHeader = new TextBuffer();
		header.setValue(name);
		//compare only the part after the first ':'
		int index = header.indexOf(":"); //$NON-NLS-1$
		if (index>=0) {
			header.truncateStart(index+1);
		}
		//check each alternate name the same way
		for (int i = 0; i < altNames.size(); i++) {
			testHeader.setValue(altNames.get(i));
			index = testHeader.indexOf(":"); //$NON-NLS-1$
			if (index>=0) {
				testHeader.truncateStart(index+1);
			}
			if (header.equals(testHeader.getValue())) {
				value.setValue(altValues.get(i));
				return true;
			}
		}
		return false;
	}
    
    /**
     * Stops at the first match. When nothing matches, out is untouched and false is returned.
     */
    static public boolean findPair(
    	final StringList names, 
    	final StringList values, 
    	final String str, 
    	final TextBuffer out) {
    	
    	final TextBuffer headerName = new TextBuffer();
    	headerName.setValue(str);
    	
    	//do the comparison and return the value
    	for (int i = 0; i < names.size(); i++) {
    		if (headerName.equals(names.get(i))) {
    			out.setValue(values.get(i));
    			return true;
    		}
    	}
    	return false;
    }
    
    public void copyHeaders(final StringList headerFields, final boolean check) {
    	//add the header names to the given list, optionally skipping ones already present
    	for (int i=0; i<names.size(); i++) {
    		// With check false every name is appended, duplicates included. With check true a name
    		// is appended only if headerFields does not already hold it.
    		if(check != true || headerFields.indexOf(names.get(i)) == -1) {
    			headerFields.add(names.get(i));
    		}
    	}
    }

	public void copyHeadersTo(final StringList headerFields) {
		
		//add all of the header names to the given list
		copyHeaders(headerFields, false);
		
	}

	/**
	 * Copies values, not names. A value already in headerFields is skipped.
	 */
	public void copyMissingValues(final StringList headerFields) {
		//adds the header values that are not yet in headerFields
		for (int i=0;i<values.size();i++){
			if(headerFields.indexOf(values.get(i))==-1){
				headerFields.add(values.get(i));
			}
		}
		
	}

	/**
	 * Alternate names are appended with no duplicate check.
	 */
	public void copyAltTo(final StringList headerFields) {
		//adds all alternate names
		for (int i=0;i<altNames.size();i++){
			headerFields.add(altNames.get(i));
		}
	}
	
	@Override
	public String toString() {
		// Output has only the header names; values and alternates are left out.
		final TextBuffer str = new TextBuffer();
		//text followed by the header names
		str.setValue(text.toString());
		str.append(": "); //$NON-NLS-1$
		str.append(names.toString());
		return str.toString();
	}
}
