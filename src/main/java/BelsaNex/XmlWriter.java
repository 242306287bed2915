package BelsaNex;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes XML documents to a file, a stream or an internal buffer.
 */
public class XmlWriter extends ParameterizedComponent
{
    // The file name
    private String fileName = "";

    // The string to insert for each level of indentation
    private String indent = "\t";

    // The string to insert in the output when starting a new line
    private String newLine = "\r\n";

    // The output stream to write to, instead of a file
    private OutputStream stream = null;

    // The stream currently written to, either the opened file or the given stream
    private OutputStream fileStream = null;

    // True if the stream should be closed when the document is ended
    private boolean closeStream = true;

    // True if the current output stream is closed when the file is closed
    private boolean closeOwnStream = true;

    // The buffer to contain the output of the writer
    private ByteArrayBuilder buffer = new ByteArrayBuilder();

    // A stack of open elements
    private ElementStack elementStack = new ElementStack();

    // The last state
    private int lastState = STATE_PREAMBLE;

    // The current indentation level
    private int indentLevel = 0;

    // The character to use for quoting attribute values
    private char quoteChar = '"';

    // Has output already been written?
    private boolean hasWritten = false;

    // If true, namespace declarations are generated automatically
    private boolean writeNamespaces = true;

    // Where to write error messages
    private XMLEventReceiver target;

    /**
     * Creates a new instance of the writer.
     *
     * @param target
     *            where to report errors
     * @param appJar
     *            passed to the base class
     */
    public XmlWriter(Object target, Object appJar)
    {
        super(appJar);

        // A target of any other type is dropped, and reportError() then discards errors.
        if (target instanceof XMLEventReceiver)
            this.target = (XMLEventReceiver)target;

        setEncoding("utf-8");
    }

    /**
     * Sets the file to write to.
     *
     * @param fileName
     *            the file name
     */
    public void setFileName(String fileName)
    {
        // A non-empty file name clears the stream, so the file is used. An empty name leaves a set
        // stream in use. Either choice takes effect only when the output is next opened.
        this.fileName = (fileName == null) ? "" : fileName;

        if (this.fileName.length() > 0)
            this.stream = null;
    }

    /**
     * Returns the indent string.
     *
     * @return the indent string
     */
    public String getIndent()
    {
        return indent;
    }

    /**
     * Sets the indent string.
     *
     * @param value
     *            the indent string
     */
    public void setIndent(String value)
    {
        // null becomes empty, which turns indentation off.
        indent = (value == null) ? "" : value;
    }

    /**
     * Returns the newline string.
     *
     * @return the newline string
     */
    public String getNewLine()
    {
        return newLine;
    }

    /**
     * Sets the newline string.
     *
     * @param value
     *            the newline string
     */
    public void setNewLine(String value)
    {
        // null becomes empty, so no line breaks are written.
        newLine = (value == null) ? "" : value;
    }

    /**
     * Returns if the stream should be closed when the document is ended.
     *
     * @return true if the stream should be closed when the document is ended.
     */
    public boolean getCloseStream()
    {
        return closeStream;
    }

    /**
     * Sets if the stream should be closed when the document is ended.
     *
     * @param value
     *            true if the stream should be closed when the document is ended.
     */
    public void setCloseStream(boolean value)
    {
        // This is read only when a stream is opened in changeState(). Changing it after output has
        // started does not affect the current stream.
        closeStream = value;
    }

    /**
     * Sets if namespace declarations are generated automatically.
     */
    public void setWriteNamespaces(boolean writeNamespaces)
    {
        this.writeNamespaces = writeNamespaces;
    }

    /**
     * Returns the quote character used for attribute values.
     *
     * @return the quote character used for attribute values
     */
    public char getQuoteChar()
    {
        return quoteChar;
    }

    /**
     * Sets the quote character to use for attribute values.
     *
     * @param value
     *            the quote character to use for attribute values
     */
    public void setQuoteChar(char value)
    {
        quoteChar = value;
    }

    /**
     * Returns the byte array that contains the written XML document. You should only call this method after the document has been ended.
     *
     * @return the byte array that contains the written XML document
     */
    public byte[] getOutputBytes()
    {
        // Holds output only when no file or stream was in use. endDocument() keeps the buffer and
        // reset() clears it.
        return buffer.toByteArray();
    }

    /**
     * Called when a parameter is set or retrieved.
     *
     * @param Param
     *            the name/value pair
     *
     * @return the parameter value if it was a get or an empty string if it was a set
     */
    @Override
    protected String processParameter(NameValueParam Param) throws XmlException
    {
        if (Param.nameEquals("CloseStream"))
        {
            // A bare parameter is a read and returns the current value as a string. Otherwise the
            // value is set.
            if (Param.isBare())
                return "" + getCloseStream();

            setCloseStream(Param.getBooleanValue());

            return "";
        }
        else if (Param.nameEquals("QuoteChar"))
        {
            if (Param.isBare())
                return getQuoteChar() + "";

            // Only the first character is used, so the value must not be empty.
            setQuoteChar(Param.getValue().charAt(0));

            return "";
        }

        return super.processParameter(Param);
    }

    /**
     * Prepares the writer for processing a new input file.
     */
    public void reset()
    {
        // Close currently open file
        try
        {
            // Errors from closing are ignored here, so the rest of the state is always reset.
            closeFile();
        }
        catch (XmlException ignore)
        {
        }

        // Clear the currently built up XML document
        buffer.clear();

        // Clear the element stack
        elementStack.clear();

        // Reset the state
        lastState = STATE_PREAMBLE;

        // No indent to start with
        indentLevel = 0;

        // No output to start with
        hasWritten = false;
    }

    /**
     * Call this method after processing the node tree, specifying the end of the writing process.
     */
    public void endDocument()
    {
        XmlException exception = null;

        // Closes every open element. The first error is kept, closing the output is still
        // attempted, and the state is reset before the error is rethrown.
        try
        {
            // End all open tags
            while (elementStack.size() > 0)
                endElement();
        }
        catch (XmlException error)
        {
            exception = error;
        }

        // Make sure the stream is closed, if specified
        try
        {
            closeFile();
        }
        catch (XmlException error)
        {
            if (exception == null)
                exception = error;
        }

        // Clear the element stack
        elementStack.clear();

        // Reset the state
        lastState = STATE_PREAMBLE;

        // No indent to start with
        indentLevel = 0;

        if (exception != null)
            throw exception;
    }

    /**
     * Call this method to start writing an element.
     *
     * @param qName
     *            the qualified name of the element
     * @param namespace
     *            the element namespace
     */
    public void startElement(String qName, String namespace)
    {
        // The name is validated before any state change, so an invalid name throws without writing
        // output.
        String[] prefix = new String[1];
        // changeState runs before the push, so the pending start tag it closes is the parent's.
        // The root maps the empty prefix to the empty namespace as already declared, so no
        // xmlns="" is written for it.
        String[] name = new String[1];
        // The mapping is looked up after the push with onlyParent true. A prefix bound elsewhere
        // in the stack to another namespace does not throw, and this element declares its own
        // mapping instead.
        splitQName(qName, prefix, name);

        // Close a pending start tag and indent the new element
        changeState(STATE_OPEN_TAG);

        // Create an object to represent the element
        XmlElement element = new XmlElement(prefix[0], name[0], namespace);

        // If the parent is the document, then mark the empty namespace as being declared
        if (elementStack.isEmpty())
            element.addNamespace("", "").setDeclared(true);

        // Add the element to the element stack
        elementStack.push(element);

        // If this is the first element to use this namespace declare it now
        if (writeNamespaces && (findMapping(prefix[0], namespace, true) == null))
            element.addNamespace(prefix[0], namespace);

        // Write the start of the element
        write("<" + qName);
    }

    /**
     * Call this method to finish writing the current element. Each call to startElement() should have a call to endElement().
     */
    public void endElement()
    {
        // Change the state to indicate we're processing the end of an element
        changeState(STATE_CLOSE_TAG);

        // changeState() rejects the call when no element is open, so pop() is never reached on an
        // empty stack. The pop comes after the end tag is written because the tag name is read
        // from the top element.
        elementStack.pop();
    }

    /**
     * Writes a bit of raw XML text. It's up to the caller to don't mess up the XML with this method.
     *
     * @param rawXmlText
     *            the raw XML text
     */
    public void writeRaw(String rawXmlText)
    {
        // null or empty text is ignored without any state change. Other text is written unescaped.
        if ((rawXmlText != null) && (rawXmlText.length() > 0))
        {
            changeState(STATE_RAW);

            writeEscaped(rawXmlText, false);
        }
    }

    /**
     * Writes an attribute of the element just started; a prefixed attribute declares its namespace if needed.
     */
    public void writeAttribute(String qName, String namespace, String value)
    {
        String[] prefix = new String[1];
        String[] name = new String[1];
        splitQName(qName, prefix, name);

        // Throws unless called directly after startElement() or another attribute.
        changeState(STATE_ATTRIBUTE);

        // Unprefixed attributes never declare a namespace.
        if (writeNamespaces && (prefix[0].length() > 0) && (findMapping(prefix[0], namespace, false) == null))
            ((XmlElement)elementStack.peek()).addNamespace(prefix[0], namespace);

        write(" " + qName + "=");
        writeAttrValue(value);
    }

    /**
     * Writes text content of the current element, escaped.
     */
    public void writeText(String text)
    {
        // Marks the element as mixed content, which suppresses indentation inside it, including
        // before its end tag. null text writes nothing but still closes a pending start tag.
        changeState(STATE_TEXT);

        writeEscaped(text, true);
    }

    // Splits a qualified name into a prefix and a name
    private void splitQName(String qName, String[] prefix, String[] name)
    {
        // For example, "a:b" gives prefix "a" and name "b", and "b" gives an empty prefix. The
        // split is at the first colon. A leading colon leaves isValid false and is rejected.
        prefix[0] = "";
        name[0] = qName;

        boolean isValid = false;
        int colon = qName.indexOf(':');

        if (colon > 0)
        {
            prefix[0] = qName.substring(0, colon);
            name[0] = qName.substring(colon + 1);

            isValid = isValidName(prefix[0]) && isValidName(name[0]);
        }
        else if (colon < 0)
        {
            isValid = isValidName(name[0]);
        }

        if (!isValid)
            throw new XmlException(402, "Invalid XML name: \"" + qName + "\".");
    }

    // Checks if a name is a valid name
    private boolean isValidName(String name)
    {
        // An empty name, such as the part after a trailing colon, is invalid.
        if (name.length() == 0)
            return false;

        if (!XmlChars.isNameStartChar(name.charAt(0)))
            return false;

        for (int i = 1; i < name.length(); i++)
        {
            if (!XmlChars.isNameChar(name.charAt(i)))
                return false;
        }

        return true;
    }

    // Called to change the state. Depending on the previous state this closes a pending start tag, writes indentation
    // and checks that the new state is allowed.
    private void changeState(int state)
    {
        // Open the output if necessary
        if (fileStream == null)
        {
            // The output opens lazily on the first state change: a file first, then a given
            // stream, otherwise bytes go to the internal buffer. hasWritten is reset so the first
            // output gets no leading line break.
            if (fileName.length() > 0)
            {
                // Open the file and validate that it worked
                try
                {
                    // FileOutputStream replaces any existing content of the file.
                    fileStream = new BufferedOutputStream(new FileOutputStream(fileName));
                    closeOwnStream = true;
                    hasWritten = false;
                }
                catch (IOException e)
                {
                    String message = "Cannot open file \"" + fileName + "\".";
                    throw new XmlException(306, message);
                }
            }
            else if (stream != null)
            {
                // Output to the given stream
                fileStream = stream;
                // Whether a given stream is closed is fixed here from closeStream. Files are
                // always closed.
                closeOwnStream = closeStream;
                hasWritten = false;
            }
        }

        // Set to null if no element is open
        XmlElement element = (elementStack.isEmpty()) ? null : (XmlElement)elementStack.peek();

        // Cases 5, 6 and 9 are bare numbers with no named constant, so new state constants must
        // not reuse these values.
        switch (state)
        {
            case STATE_PREAMBLE:
                break;

            case STATE_OPEN_TAG:
                // A still open start tag of the parent is closed with '>'. Indentation uses the
                // level before the increment, so children indent one level deeper.
                if ((lastState == STATE_OPEN_TAG) || (lastState == STATE_ATTRIBUTE))
                    closeStartTag(false);

                writeIndent();
                indentLevel++;
                break;

            case STATE_ATTRIBUTE:
                if ((lastState != STATE_OPEN_TAG) && (lastState != STATE_ATTRIBUTE))
                    throw new XmlException(401, "Attributes cannot be written at this time.");
                break;

            case STATE_CLOSE_TAG:
                if (elementStack.isEmpty())
                    throw new XmlException(401, "No elements are currently open.");

                // Nothing was written since the start tag, so the element is self-closed with "
                // />" instead of getting an end tag.
                if ((lastState == STATE_OPEN_TAG) || (lastState == STATE_ATTRIBUTE))
                {
                    // No content of any kind
                    closeStartTag(true);

                    indentLevel--;
                }
                else
                {
                    // The level is lowered before indenting so the end tag lines up with its start
                    // tag. element is still the top because endElement() pops afterwards.
                    indentLevel--;

                    writeIndent();
                    write("</" + element.getQualifiedName() + ">");
                }
                break;

            case STATE_TEXT:
                // This check also ensures element is not null below.
                if (elementStack.isEmpty())
                    throw new XmlException(401, "Can't write content text here.");

                if ((lastState == STATE_OPEN_TAG) || (lastState == STATE_ATTRIBUTE))
                    closeStartTag(false);

                element.mixedContent = true;
                break;

            // Content that starts on a new line
            case 5:
            case 9:
                if ((lastState == STATE_OPEN_TAG) || (lastState == STATE_ATTRIBUTE))
                    closeStartTag(false);

                writeIndent();
                break;

            // Content that becomes part of the element's mixed content
            case 6:
                if ((lastState == STATE_OPEN_TAG) || (lastState == STATE_ATTRIBUTE))
                    closeStartTag(false);

                element.mixedContent = true;
                break;

            case STATE_XML_DECL:
                // An XML declaration is allowed only before any content or right after an element
                // is closed.
                if ((lastState != STATE_PREAMBLE) && (lastState != STATE_CLOSE_TAG))
                    throw new XmlException(401, "Cannot write an XML declaration at this time.");
                break;

            case STATE_RAW:
                if ((lastState == STATE_OPEN_TAG) || (lastState == STATE_ATTRIBUTE))
                    closeStartTag(false);

                // Raw text is also allowed outside any element, where there is no element to mark.
                if (element != null)
                    element.mixedContent = true;
                break;
        }

        // Reached only when no check threw, so a rejected call leaves the previous state in place.
        lastState = state;
    }

    // Called to close a start tag, and to declare new namespaces
    private void closeStartTag(boolean terminate)
    {
        // Get the current element
        XmlElement element = (XmlElement)elementStack.peek();

        // Without namespace writing, pending mappings are never written or marked as declared.
        if (!writeNamespaces)
        {
            // If no namespaces are being written then simply return
            write(terminate ? " />" : ">");
            return;
        }

        // Write any namespace mappings for this element
        for (int i = 0; i < element.namespaces.size(); ++i)
        {
            XmlNamespace mapping = element.namespaces.get(i);

            // Mappings already declared, such as the empty one added for the root, are skipped.
            if (!mapping.isDeclared())
            {
                // Mark this namespace mapping as having been declared
                mapping.setDeclared(true);

                // Write the namespace declaration
                write(" xmlns");

                // An empty prefix writes a default namespace declaration, xmlns="...".
                if (mapping.getPrefix().length() > 0)
                    write(":" + mapping.getPrefix());

                // Write the actual namespace
                write("=");
                writeAttrValue(mapping.getUri());
            }
        }

        write(terminate ? " />" : ">");
    }

    // Searches the element stack for a mapping of the prefix. If none are found then return null.
    private XmlNamespace findMapping(String prefix, String namespace, boolean onlyParent)
    {
        // The search stops at the first element holding the prefix. A matching URI returns that
        // mapping and a different URI returns null, except at index 0 without onlyParent, where it
        // throws.
        for (int i = 0; i < elementStack.size(); ++i)
        {
            // Get the element at the specified level
            XmlElement element = (XmlElement)elementStack.get(i);

            // Try and find a namespace mapping for the specified prefix in this element
            XmlNamespace mapping = element.findNamespace(prefix);

            if (mapping != null)
            {
                // Make sure the namespace matches
                if (mapping.hasUri(namespace))
                    return mapping;

                // A conflicting mapping on the first element is an error unless onlyParent is set
                if ((i == 0) && !onlyParent)
                {
                    String message = "The prefix \"" + prefix + "\" cannot be mapped to namespace \"" + namespace + "\" because it has " +
                                     "already been mapped to \"" + mapping.getUri() + "\".";

                    throw new XmlException(401, message);
                }

                return null;
            }
        }

        return null;
    }

    // Writes a new-line and indentation
    private void writeIndent()
    {
        // No need to indent the start of the document
        if (!hasWritten)
            return;

        // Don't indent the current element if it represents mixed content
        if (!elementStack.isEmpty() && ((XmlElement)elementStack.peek()).mixedContent)
            return;

        if (newLine.length() > 0)
            write(newLine);

        if (indent.length() > 0)
        {
            // The indent string is repeated once per level, e.g. level 2 with a tab writes two
            // tabs.
            for (int i = 0; i < indentLevel; i++)
                write(indent);
        }
    }

    // Writes a quoted value
    private void writeAttrValue(String value)
    {
        // Both kinds of quote are escaped in the value, so neither can end the value early
        // whatever quoteChar is.
        write(quoteChar + escape(value) + quoteChar);
    }

    // Writes the specified text
    private void write(String text)
    {
        writeEscaped(text, false);
    }

    // Writes the specified text, escaping it if requested
    private void writeEscaped(String text, boolean escape)
    {
        // null or empty text writes nothing and leaves hasWritten unchanged.
        if ((text != null) && (text.length() > 0))
        {
            if (escape)
                text = escape(text);

            // Get the bytes to write
            byte[] bytes = ByteConverter.toBytes(text);

            writeBytes(bytes);
        }
    }

    // Writes a byte array
    private void writeBytes(byte[] bytes)
    {
        // Set before writing, so indentation starts after the first output even if the write
        // fails.
        hasWritten = true;

        // With no open file or stream, bytes go to the buffer read by getOutputBytes().
        if (fileStream != null)
        {
            try
            {
                fileStream.write(bytes, 0, bytes.length);
            }
            catch (IOException ex)
            {
                throw new XmlException(ex);
            }
        }
        else
            buffer.append(bytes);
    }

    // Closes the internal file
    private void closeFile()
    {
        // A given stream stays open when closeOwnStream is false. Both references are cleared even
        // if close fails. fileName is kept, so the next write reopens and overwrites the same
        // file; without a file name, output goes to the buffer until a stream is set.
        XmlException error = null;

        // Close the stream only if necessary
        if (closeOwnStream && (fileStream != null))
        {
            try
            {
                fileStream.close();
            }
            catch (IOException ex)
            {
                error = new XmlException(ex);
            }
        }

        // Clear both references to the stream
        fileStream = null;
        stream = null;

        // No more output to stream
        hasWritten = false;

        if (error != null)
            throw error;
    }

    // Escapes characters such as '<', '>', '&', ''' and '"'
    private String escape(String text)
    {
        // & must be replaced first, or the ampersands of the other entities would be escaped
        // again. For example, "a<b&c" becomes "a&lt;b&amp;c". None of these characters are regex
        // metacharacters, so replaceAll matches them literally.
        return text.replaceAll("&", "&amp;").replaceAll("<", "&lt;").replaceAll(">", "&gt;").replaceAll("\"", "&quot;").replaceAll("'",
            "&apos;");
    }

    /**
     * Called when errors occur.
     *
     * @param errorCode
     *            an error code for the error
     * @param message
     *            a message associated with the error
     */
    @Override
    public void reportError(int errorCode, String message)
    {
        // Errors are dropped when no receiver was given.
        if (target != null)
            target.reportError(errorCode, message);
    }

    // Initial state
    private static final int STATE_PREAMBLE = 0;

    // Writing the start of a tag
    private static final int STATE_OPEN_TAG = 1;

    // Writing the end of a tag
    private static final int STATE_CLOSE_TAG = 2;

    // Writing an attribute
    private static final int STATE_ATTRIBUTE = 3;

    // Writing text contents
    private static final int STATE_TEXT = 4;

    // Writing the XML declaration
    private static final int STATE_XML_DECL = 7;

    // Writing raw text
    private static final int STATE_RAW = 8;
}
