package BelsaNex;

import java.net.URI;
import java.net.URISyntaxException;

/**
 * A helper class for parsing URIs.
 */
public class UriHelper {
  /**
   * Stores the parsed URI.
   */
  private URI uri;
  
  /**
   * Stores the raw URI string.
   */
  private final String rawUri;
  
  /**
   * Initializes a new instance of the UriHelper class.
   * 
   * @param uriString A URI string.
   * @throws URISyntaxException
   */
  public UriHelper(String uriString) throws URISyntaxException {
    // normalize removes "." and ".." segments; the raw string is kept so the authority can be
    // returned as given.
    this.uri = new URI(uriString).normalize();
    this.rawUri = uriString;
  }
  
  /**
   * Gets the raw authority component of this URI.
   * 
   * @return A string that contains the authority component.
   */
  public String getRawAuthority() {
    String authority = this.uri.getRawAuthority();
    if (authority != null && authority.length() > 0) {
      // Found in the raw string ignoring case; the text there is returned as the caller wrote it.
      int index = this.rawUri.toLowerCase().indexOf(authority.toLowerCase());
      authority = this.rawUri.substring(index, index + authority.length());
    }
    return authority;
  }
  
  /**
   * Gets the host component of this URI.
   * 
   * @return A string that contains the host component.
   */
  public String getHost() {
    return this.uri.getHost();
  }
  
  /**
   * Gets the absolute path of this URI.
   * 
   * @return A string that contains the path component.
   */
  public String getPath() {
    return this.uri.getPath();
  }
  
  /**
   * Gets the normalized absolute path of this URI.
   * 
   * @return A string that contains the normalized absolute path for the provided URI.
   */
  public String getNormalizedPath() {
    // The URI was normalized at construction, so this equals getPath.
    return this.uri.getPath();
  }
  
  /**
   * Gets the port number of this URI.
   * 
   * @return An integer that contains the port number of this URI.
   */
  public int getEffectivePort() {
    // getPort gives -1 when no port is set; the scheme default is used then, -1 for an unknown
    // scheme.
    return this.uri.getPort() > 0 ? this.uri.getPort() : this.getDefaultPort();
  }
  
  /**
   * Gets the default port number of this URI.
   * 
   * @return An integer that contains the default port number for the scheme of this URI.
   */
  private int getDefaultPort() {
    // Compared lowercased, so "HTTPS" gives 443.
    String scheme = StringUtil.lowerCase(this.getScheme());

    // This will take care of null scheme also
    if (scheme == null)
        return -1;

    if (scheme.equals("http"))
        return 80;
    else if (scheme.equals("https"))
        return 443;
    else if (scheme.equals("ftp"))
        return 21;
    else if (scheme.equals("ssh"))
        return 22;

    // unknown scheme
    return -1;
  }
  
  /**
   * Gets the scheme name for this URI.
   * 
   * @return A string that contains the scheme for this URI.
   */
  public String getScheme() {
    return this.uri.getScheme();
  }
  
  /**
   * Indicates whether the port number of this URI is the default port number.
   * 
   * @return true if port number is the default port for this URI scheme; otherwise, false.
   */
  public boolean isDefaultPort() {
    // Also true with no port and an unknown scheme, where both sides are -1.
    return this.getEffectivePort() == this.getDefaultPort();
  }
  
  /**
   * Converts this URI to its base URI. 
   * 
   * @return A string that represents the base URI after normalization.
   */
  public String toBaseUri() throws URISyntaxException {
    return new URI(this.uri.getScheme(), this.uri.getAuthority(), this.uri.getPath(), null, null).toString();
  }
  
  /**
   * Normalizes the specified uri string.
   * 
   * @param uri a uri string.
   * @return A string that represents the normalized uri.
   */
  public static String normalizeUri(String uri) {
    try {
      return new UriHelper(uri).toBaseUri();
    } catch (Exception e) {
      // Any failure, including null input, gives an empty string instead of an exception.
      return "";
    }
  }
}
