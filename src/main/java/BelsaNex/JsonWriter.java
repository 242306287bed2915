package BelsaNex;

/**
 * Lightweight JSON buffer writer
 *
 */
public class JsonWriter {
	/**
	 * writer buffer
	 */
	private StringBuffer buffer = null;

	/**
	 * Add comma flag
	 * Should be true after finished a scalar 
	 * either before writing the next value
	 */
	private boolean addComma = false;

	/**
	 * construct with default buffer 
	 */
	public JsonWriter() {
		this.buffer = new StringBuffer();
	}
	

	/**
	 * start a JSON object
	 * 
	 * @return this writer
	 */
	public JsonWriter beginObject() {
		// write comma to separate siblings
		this.separateIfNeeded();

		// beginning marker, new object
		buffer.append('{');
		// A new container has no sibling yet, so the first value inside it gets no comma.
		this.addComma = false;

		// return this writer
		return this;
	}

	/**
	 * end a JSON object
	 * 
	 * @return this writer
	 */
	public JsonWriter endObject() {
		buffer.append('}');
		// A closed container counts as a finished value, so the next sibling is preceded by a
		// comma.
		this.addComma = true; // pending value

		// return this writer
		return this;
	}

	/**
	 * start a JSON array
	 * 
	 * @return this writer
	 */
	public JsonWriter beginArray() {
		// write comma to separate siblings
		this.separateIfNeeded();
		
		// same as begin object, start a new array
		buffer.append('[');
		this.addComma = false;

		// return this writer
		return this;
	}

	/**
	 * end a JSON array
	 * 
	 * @return this writer
	 */
	public JsonWriter endArray() {
		buffer.append(']');
		this.addComma = true; // pending value

		// return this writer
		return this;
	}

	/**
	 * write a string
	 * 
	 * @param sValue string value
	 * 
	 * @return this writer
	 */
	public JsonWriter writeString(String sValue) {
		// default quoted string
		return this.writeStringOption(sValue, true);
	}

	/**
	 * write an optional quoted / unquoted string with specified as parameter
	 * 
	 * @param sValue string nValue
	 * @param bQuoted quoted or not
	 * 
	 * @return this writer
	 */
	public JsonWriter writeStringOption(String sValue, boolean bQuoted) {
		// write comma to separate siblings
		this.separateIfNeeded();

		// append string representation
		return this.writeRawOrQuoted(sValue, bQuoted);

	}

	/**
	 * write map entry
	 * default quoted value
	 * 
	 * @param sName entry key
	 * @param sValue value
	 * 
	 * @return this writer
	 */
	public JsonWriter writeNameValue(String sName, String sValue) {
		// default quoted string
		return this.writeNameValueOption(sName, sValue, true);
	}

	/**
	 * write map entry with specified name and value and quoting options 
	 * 
	 * @param sName entry key
	 * @param sValue value
	 * @param bQuoted quoted or not
	 * 
	 * @return this writer
	 */
	public JsonWriter writeNameValueOption(String sName, String sValue, boolean bQuoted) {
		// writeName has already emitted any separator. The value goes through writeRawOrQuoted,
		// which adds none, so no comma lands between key and value.
		return this.writeName(sName).writeRawOrQuoted(sValue, bQuoted);
	}

	/**
	 * write a name (key in a JSON object)
	 * 
	 * @param sName label name
	 * 
	 * @return this writer
	 */
	public JsonWriter writeName(String sName) {
		// write comma to separate siblings
		this.separateIfNeeded();

		// escape and begin map entry
		this.buffer.append(Settings.quoteJson(sName));
		// separateIfNeeded left addComma false, so the value after the colon is written without a
		// comma.
		this.buffer.append(':');

		// return this writer
		return this;
	}
	
	/**
	 * write a raw value  into the buffer
	 * 
	 * @param sValue new value
	 * @param bQuoted quoted flag
	 * 
	 * @return this writer 
	 */
	public JsonWriter writeRawOrQuoted(String sValue, boolean bQuoted) {
		// This method never writes a separating comma. Any caller other than writeName must call
		// separateIfNeeded first. A null value becomes the bare literal null even when quoting was
		// asked for.
		if (null == sValue) {
			// null raw value
			this.buffer.append("null"); //$NON-NLS-1$
		}
		else {
			// append string representation
			this.buffer.append(bQuoted? quoteIfNeeded(sValue): sValue);
		}
		
		// add comma 
		// ask for a new pending value
		this.addComma = true;

		// return this writer
		return this;
	}
	
	/**
	 * Unlike writeRawOrQuoted, this separates from the previous sibling first. The text is
	 * appended as given and never escaped.
	 */
	public JsonWriter writeRaw(String sRaw) {
		this.separateIfNeeded();
		
		// append pre-calculated value
		this.buffer.append(sRaw);
		
		// add comma 
		// ask for a new pending value
		this.addComma = true;

		// return this writer
		return this;
	}
	
	/**
	 * optional separate with comma the siblings
	 * 
	 * @return this writer
	 */
	public JsonWriter separateIfNeeded() {
		// use comma to separate siblings
		if (this.addComma) {
			// Values set addComma and container starts clear it. So beginArray, two writeString
			// calls and endArray give a single comma: ["a","b"].
			this.buffer.append(',');
		}
		
		// comma added
		this.addComma = false;

		// return this writer
		return this;
	}
	
	/**
	 * reset writer
	 * 
	 * @return this writer
	 */
	public JsonWriter reset() {
		this.addComma = false;
		// Both the text and the comma state are cleared, so the next write starts like a new
		// writer.
		this.buffer.setLength(0);
		
		// return this writer
		return this;
	}

	/**
	 * return the wrapped buffer as String
	 */
	@Override
	public String toString() {
		return this.buffer.toString();
	}
	
	/**
	 * optional quoting value
	 * 
	 * @param sValue value string
	 * 
	 * @return optionally escaped string
	 */
	private static String quoteIfNeeded(String sValue) {
		if (null == sValue) {
			return "null"; //$NON-NLS-1$
		}
		// An empty string is written as two quote characters directly, without calling quoteJson.
		return 0 < sValue.length() ? Settings.quoteJson(sValue) : "\"\""; //$NON-NLS-1$
	}

}
