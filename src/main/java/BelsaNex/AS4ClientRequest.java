/*
 * Wraps HttpRequest as a client request named "AS4Client" whose settings are read and written
 * through processParameter, and whose parsed-response events can be forwarded to an optional
 * ClientListener. Setting ResponseFile loads a response from disk. The header block at the start
 * of the file is read unless ResponseHeaders already holds a value, the rest of the file becomes
 * the response stream, and then headers, status and content are processed again. Header and
 * list-item events reach both the listener and the base class, while body, chunk, status,
 * challenge and certificate events go only to the listener. Setting ResponseHeaders before
 * ResponseFile stops the file's leading lines from being read as headers.
 */
package BelsaNex;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class AS4ClientRequest extends HttpRequest
{
        private String postToFile;
        private boolean includeHeaders;
        private String messageHeaders;
        private String responseFile;
        /**
         * Stays null unless the constructor's listener argument implements ClientListener, so
         * every forwarding callback checks it first.
         */
        private ClientListener listener;
        private String responseHeaders;

        /**
         * The listener argument goes to the base class whatever its type, but it is kept here only
         * when it is a ClientListener; any other type gets no forwarded events.
         */
        public AS4ClientRequest(Object listener, Object socket)
        {
                super("AS4Client", listener, socket);
                this.listener = null;
                this.postToFile = null;
                this.includeHeaders = true;
                this.messageHeaders = null;
                this.responseFile = null;
                this.responseHeaders = null;

                if (listener instanceof ClientListener)
                        this.listener = (ClientListener)listener;
        }

        @Override
        protected Response createResponse(TextChars chars, ResponseContext context, int startIndex, int length)
        {
                // Stores the result in the inherited response field as well as returning it.
                response = super.createResponse( chars, context, startIndex, length);
                return response;
        }

        /**
         * A bare option acts as a getter and returns the current value as text, while an option
         * with a value acts as a setter and returns an empty string. Names not matched here are
         * passed to the base class's processParameter.
         */
        @Override
        protected String processParameter(NameValueParam option) throws XmlException
        {
                if ( option.nameEquals("AuthScheme"))
                {
                        if ( option.isBare())
                                return getAuthScheme()+ "";
                        setAuthScheme (option.getIntegerValue());
                } else if ( option.nameEquals("User")) {
                        if ( option.isBare())
                                return getUser() + "";
                        setUser( option.getRawValue());
                } else if ( option.nameEquals("Password")) {
                        if ( option.isBare())
                                return getPassword() + "";
                        setPassword( option.getRawValue());
                } else if ( option.nameEquals("PostToFile")) {
                        if ( option.isBare())
                                return postToFile;
                        postToFile = option.getRawValue();
                } else if ( option.nameEquals("IncludeHeaders")) {
                        if ( option.isBare())
                                return includeHeaders ? "True" : "False";
                        includeHeaders = option.getBooleanValue();
                } else if ( option.nameEquals("MessageHeaders") && option.isBare()) {
                        return messageHeaders;
                } else if ( option.nameEquals("ResponseHeaders")) {
                        if ( option.isBare())
                                return responseHeaders;
                        responseHeaders = option.getRawValue();
                } else if ( option.nameEquals("ResponseFile")) {
                        if ( option.isBare())
                                return responseFile;
                        responseFile = option.getRawValue();
                        InputStream stream = null;
                        try
                        {
                                stream = new FileInputStream( responseFile);
                                // Headers are parsed from the file only when ResponseHeaders is
                                // empty; with preset headers the whole file is left for content
                                // processing.
                                if ( StringUtil.isEmpty( responseHeaders))
                                {
                                        // Read the response headers from the beginning of the file - First empty line terminates the headers
                                        String nextLine;
                                        responseHeaders = "";
                                        // Each non-empty line is appended with a CRLF, so the
                                        // collected block always ends with CRLF. Reading stops at
                                        // the first empty line or when the stream reports no more
                                        // available bytes.
                                        do
                                        {
                                                nextLine = readLine( stream);
                                                if ( nextLine.length() > 0)
                                                {
                                                        responseHeaders += nextLine;
                                                        responseHeaders += "\r\n";
                                                }
                                        }
                                        while (( nextLine.length() > 0) && ( stream.available()> 0));
                                }                                
                                // Uses either the preset ResponseHeaders or the block just read
                                // from the file.
                                loadResponseHeaders( responseHeaders);
                                // Must be assigned before refreshAndApply, because content
                                // processing reads from the inherited responseStream.
                                responseStream = stream;
                                refreshAndApply();                                
                        }
                        catch (Exception e)
                        {
                                // Any failure, including a missing file or a parse error, reaches
                                // the caller as an XmlException.
                                throw new XmlException( e);
                        }
                        finally
                        {
                                // Runs after refreshAndApply and also on failure, so the file is
                                // closed once processing ends; an error while closing is ignored.
                                if ( stream != null)
                                        try { stream.close(); } catch (IOException e) {}
                        }
                }
                else
                        return super.processParameter(option);
                // Reached only by the setter branches, which all report success with an empty
                // string.
                return "";
        }

        /**
         * Headers and status are processed before content, in that order, and content comes from
         * getResponseContent.
         */
        private void refreshAndApply()
        {   
                processHeaders();
                processStatus();
                processContent(getResponseContent());        
        }

        @Override
        protected void beginRequest()
        {
                super.beginRequest();
        }

        @Override
        protected void endRequest()
        {
                super.endRequest();
        }

        @Override
        public void onHeader(String name, String value)
        {
                // The base class sees the header before the listener does.
                super.onHeader(name, value);
                if ( listener != null)
                        listener.onHeader( name, value);
        }

        @Override
        public void onListItem(String list, String attribute, String name, String value)
        {
                // Unlike onHeader, the listener is called before the base class here and in
                // onListItemBytes.
                if ( listener != null)
                        listener.onListItem(list, attribute, name, value);
                super.onListItem(list, attribute, name, value);
        }

        @Override
        public void onListItemBytes(String list, String attribute, String name, byte[] value)
        {
                if ( listener != null)
                        listener.onListItemBytes(list, attribute, name, value);
                super.onListItemBytes(list, attribute, name, value);
        }

        @Override
        public void onBodyText(int textEncoding, String messageBodyText)
        {
                // This event and the ones below are not passed to the base class, so without a
                // listener they are dropped.
                if ( listener != null)
                        listener.onBodyText(textEncoding, messageBodyText);
        }

        @Override
        public void onBodyBinary(int binaryEncoding, String messageBodyBinary)
        {
                if ( listener != null)
                        listener.onBodyBinary(binaryEncoding, messageBodyBinary);
        }

        @Override
        public void onChildStart(int childEncoding)
        {
                if ( listener != null)
                        listener.onChildStart(childEncoding);
        }

        @Override
        public void onBodyChild(int childEncoding, String messageBodyChild)
        {
                if ( listener != null)
                        listener.onBodyChild(childEncoding, messageBodyChild);
        }

        @Override
        public void onResponseStatus(String responseHTTP, String responseCode)
        {
                if ( listener != null)
                        listener.onResponseStatus(responseHTTP, responseCode);
        }

        @Override
        public void onAuthChallenge(String scheme, String realm, String method, String uri, String URL, boolean inetAuth)
        {
                if ( listener != null)
                        listener.onAuthChallenge(scheme, realm, method, uri, URL, inetAuth);
        }

        @Override
        public void onHeadersStart(int headersEncoding)
        {
                if ( listener != null)
                        listener.onHeadersStart(headersEncoding);
        }

        @Override
        public void onChunk(int headersEncoding, long identifier, int maxSize, byte[] chunkData)
        {
                if ( listener != null)
                        listener.onChunk(headersEncoding, identifier, maxSize, chunkData);
        }

        @Override
        public void onCertificates(String certificate, String[] values, String number, boolean[] flags)
        {
                if ( listener != null)
                        listener.onCertificates(certificate, values, number, flags);
        }
}
