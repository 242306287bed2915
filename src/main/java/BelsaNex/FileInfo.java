package BelsaNex;

import java.util.StringTokenizer;
import java.util.Vector;

class FileInfo {
	// Filename
	private String fileName;

	// Filetime
	private String fileTime;

	// Filesize
	private long fileSize;

	private String headerLine;
	private String[] headerKeys;

	private boolean valid;

	FileInfo(String line) {
		headerKeys = null;
		headerLine = null;

		valid = false;

		fileSize = 0;
		fileTime = "";
		fileName = "";

		setHeaderLine(line);
	}

	// Get the line structure.
	public String getHeaderLine() {
		return headerLine;
	}

	// Set the line (and decompose it into keywords).
	public void setHeaderLine(String line) {
		Vector<String> v = new Vector<String>();
		// Spaces and semicolons both separate keywords, and runs of separators yield no empty
		// keywords.
		StringTokenizer t = new StringTokenizer(line, " ;");
		while (t.hasMoreTokens()) {
			v.add(t.nextToken().trim());
		}
		headerKeys = v.toArray(new String[0]);
		headerLine = line;
	}

	// Whether this entry is valid.
	public boolean isValid() {
		return valid;
	}

	// Get the file size.
	public long getSize() {
		return fileSize;
	}

	// Get the file time (date).
	public String getTime() {
		return fileTime;
	}

	// Get the file name.
	public String getName() {
		return fileName;
	}

	// Parse the values, matching each one to the header keyword at its position.
	public void parseValues(String values) {
		StringTokenizer t = new StringTokenizer(values, " ;");
		int i = 0;
		// Values pair with keywords by position, and extra values are ignored. A "filesize" value
		// that is not a whole number throws NumberFormatException.
		while (i < headerKeys.length && t.hasMoreTokens()) {
			String data = t.nextToken();
			String token = headerKeys[i];
			if (token.equalsIgnoreCase("filename")) {
				fileName = data;
			} else if (token.equalsIgnoreCase("filetime")) {
				// Repeated "filetime" keywords join their values with spaces. For example, header
				// "filename filetime filetime filesize" with values "x.log 12 30 512" gives time
				// "12 30" and size 512. Fields are not reset, so a second call appends to the
				// time.
				if (fileTime.length() > 0)
					fileTime += " ";
				fileTime += data;
			} else if (token.equalsIgnoreCase("filesize")) {
				fileSize = Long.parseLong(data);
			}
			i++;
		}
		// Valid only when every keyword received a value.
		valid = (i == headerKeys.length);
	}
}
