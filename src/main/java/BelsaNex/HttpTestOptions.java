package BelsaNex;

import java.io.File;

/**
 * Represents the options for an HttpTest instruction.
 */
public class HttpTestOptions
{
    // The test file
    public String httpTestFile;

    public String testTitle;
    public String description;

    // Check the status code
    public boolean checkStatusCode;

    // Check the status message
    public boolean checkStatusMessage;

    // Check each received header
    public boolean checkResponseHeaders;

    // Check each sent header
    public boolean checkRequestHeaders;

    // Check each received line
    public boolean checkResponseLines;

    // Check each sent line
    public boolean checkRequestLines;

    // If true check that the URL in the request is identical
    public boolean validateUrl;

    // If true check that the HTTP method in the request is identical
    public boolean validateHttpMethod;

    // If true then the case of request/response is ignored
    public boolean caseInsensitive;

    // If true then the order of headers is ignored
    public boolean ignoreOrder;

    // If true check the request headers
    public boolean validateRequestHeaders;

    // If true then the request is encoded
    public boolean encodeRequest;

    // If true then the response is encoded
    public boolean encodeResponse;

    // If true then the connection is reset
    public boolean resetConnection;

    // If true then the request is interrupted
    public boolean interrupted;

    public String checks;

    // Any headers that don't need to be checked
    public String skipHeaders;

    // The list of URL parameters to skip
    public String skipUrlParameters;

    // The list of request elements to skip
    public String skipRequestElements;

    // The line terminator to use
    public String lineSeparator;

    // Additional options
    public OptionSet extraOptions = new OptionSet();

    public Boolean ignoreCaseOverride = null;

    public Boolean validateOverride = null;

    public String encoding;

    // The token mask
    public String tokenMask = "";

    // Parses a set of HttpTest options and returns an object containing the details of the options
    public static HttpTestOptions parse(String testFile, String title, String options) throws HttpTestException
    {
        // Parses a comma-separated option list. Names that match no known option are ignored, and
        // a repeated prefixed option keeps its last value.
        boolean fileExists;
        String content = null;

        HttpTestOptions result = new HttpTestOptions();
        String[] allParts;

        // Read the test file if it exists
        fileExists = StringUtil.fileExists(new File(testFile));

        // content stays null when the file is missing. The line ending check below tests
        // fileExists first, so it never reads a null content.
        if (fileExists)
            content = StringUtil.readFile(testFile, "utf-8");

        // CRLF is the default. It switches to LF only when the file has LF but no CRLF anywhere. A
        // file mixing both, an empty file or a missing file keeps CRLF.
        result.lineSeparator = "\r\n";

        // Use \n if the file contains \n but no \r\n
        if (fileExists && !content.contains("\r\n") && content.contains("\n"))
            result.lineSeparator = "\n";

        // Fill in some info
        result.httpTestFile = testFile;
        result.testTitle = title;

        // With no options only request and response lines are checked and every other check stays
        // false. Once any option is given, these two are set only if listed.
        if (StringUtil.isEmpty(options))
        {
            result.checkRequestLines = true;
            result.checkResponseLines = true;

            return result;
        }

        // Split the options into parts
        allParts = StringUtil.split(options, ",");

        // The substring offsets equal the prefix lengths, e.g. 10 for "TokenMask=" and 18 for
        // "SkipURLParameters=". Changing a prefix means changing its offset too.
        for (String s : allParts)
        {
            // StatusCode is tested outside the else-if chain. No other name equals it, so the
            // chain simply finds no match for it.
            if (StringUtil.areEqual(s, "StatusCode"))
                result.checkStatusCode = true;

            if (StringUtil.areEqual(s, "StatusMessage"))
                result.checkStatusMessage = true;
            else if (StringUtil.areEqual(s, "RequestHeaders"))
                result.checkRequestHeaders = true;
            else if (StringUtil.areEqual(s, "ResponseHeaders"))
                result.checkResponseHeaders = true;
            else if (StringUtil.areEqual(s, "RequestLines"))
                result.checkRequestLines = true;
            else if (StringUtil.areEqual(s, "ResponseLines"))
                result.checkResponseLines = true;
            else if (StringUtil.areEqual(s, "ValidateUrl"))
                result.validateUrl = true;
            else if (StringUtil.areEqual(s, "ValidateHttpMethod"))
                result.validateHttpMethod = true;
            else if (StringUtil.areEqual(s, "ValidateRequestHeaders"))
                result.validateRequestHeaders = true;
            else if (StringUtil.areEqual(s, "IgnoreOrder"))
                result.ignoreOrder = true;
            else if (StringUtil.areEqual(s, "CaseInsensitive"))
                result.caseInsensitive = true;
            else if (StringUtil.areEqual(s, "EncodeRequest"))
                result.encodeRequest = true;
            else if (StringUtil.areEqual(s, "EncodeResponse"))
                result.encodeResponse = true;
            else if (StringUtil.areEqual(s, "ResetConnection"))
                result.resetConnection = true;
            else if (StringUtil.areEqual(s, "Interrupted"))
                result.interrupted = true;
            else if (StringUtil.startsWith(s, "TokenMask=", true))
                result.tokenMask = s.substring(10);
            else if (StringUtil.startsWith(s, "SkipURLParameters=", true))
                result.skipUrlParameters = s.substring(18);
            else if (StringUtil.startsWith(s, "SkipRequestElements=", true))
                result.skipRequestElements = s.substring(20);
            else if (StringUtil.startsWith(s, "SkipHeaders=", true))
                result.skipHeaders = s.substring(12);
        }

        return result;
    }

    @Override
    public String toString()
    {
        // Parts are written in a fixed order, not the order they were parsed in. testTitle,
        // description, checks, encoding, the overrides and extraOptions are never written.
        StringBuilder sb = new StringBuilder();

        if (checkStatusCode)
            sb.append("StatusCode");

        if (checkStatusMessage)
        {
            appendSeparator(sb);
            sb.append("StatusMessage");
        }

        if (checkRequestHeaders)
        {
            appendSeparator(sb);
            sb.append("RequestHeaders");
        }

        if (checkResponseHeaders)
        {
            appendSeparator(sb);
            sb.append("ResponseHeaders");
        }

        if (checkRequestLines)
        {
            appendSeparator(sb);
            sb.append("RequestLines");
        }

        if (checkResponseLines)
        {
            appendSeparator(sb);
            sb.append("ResponseLines");
        }

        if (validateUrl)
        {
            appendSeparator(sb);
            sb.append("ValidateUrl");
        }

        if (validateHttpMethod)
        {
            appendSeparator(sb);
            sb.append("ValidateHttpMethod");
        }

        if (ignoreOrder)
        {
            appendSeparator(sb);
            sb.append("IgnoreOrder");
        }

        if (validateRequestHeaders)
        {
            appendSeparator(sb);
            sb.append("ValidateRequestHeaders");
        }

        if (caseInsensitive)
        {
            appendSeparator(sb);
            sb.append("CaseInsensitive");
        }

        if (encodeRequest)
        {
            appendSeparator(sb);
            sb.append("EncodeRequest");
        }

        if (encodeResponse)
        {
            appendSeparator(sb);
            sb.append("EncodeResponse");
        }

        if (resetConnection)
        {
            appendSeparator(sb);
            sb.append("ResetConnection");
        }

        if (interrupted)
        {
            appendSeparator(sb);
            sb.append("Interrupted");
        }

        // parse does not recognize LineSeparator= or HttpTestFile=, so parsing this string again
        // drops them. parse sets lineSeparator on every path, so this part appears for any parsed
        // object.
        if (!StringUtil.isEmpty(lineSeparator))
        {
            appendSeparator(sb);
            sb.append("LineSeparator=").append(lineSeparator);
        }

        if (!StringUtil.isEmpty(httpTestFile))
        {
            appendSeparator(sb);
            sb.append("HttpTestFile=").append(httpTestFile);
        }

        if (!StringUtil.isEmpty(skipHeaders))
        {
            appendSeparator(sb);
            sb.append("SkipHeaders=").append(skipHeaders);
        }

        // tokenMask defaults to the empty string, so it is written only when a non-empty mask was
        // parsed.
        if (!StringUtil.isEmpty(tokenMask))
        {
            appendSeparator(sb);
            sb.append("TokenMask=").append(tokenMask);
        }

        if (!StringUtil.isEmpty(skipUrlParameters))
        {
            appendSeparator(sb);
            sb.append("SkipURLParameters=").append(skipUrlParameters);
        }

        if (!StringUtil.isEmpty(skipRequestElements))
        {
            appendSeparator(sb);
            sb.append("SkipRequestElements=").append(skipRequestElements);
        }

        return sb.toString();
    }

    /**
     * Adds a comma only after something has been written, so the result never starts with a comma.
     */
    private void appendSeparator(StringBuilder sb)
    {
        if (sb.length() > 0)
            sb.append(",");
    }
}
