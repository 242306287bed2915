/*
 * Turns a connection PropertySet into a plain holder of typed settings: fromProperties reads each
 * key once and converts it with Utils helpers, using the fallback passed as their second argument.
 * from and buildOptions both delegate to fromProperties; buildOptions also wraps the result in
 * ConnectionOptions. Parsing also writes the timeout into the static ByteStream.timeoutMillis, so
 * the latest parse sets it for every user of ByteStream. Session variables are split into a flat
 * name/value list by parseSessionVariables.
 */
package BelsaNex;

import java.util.ArrayList;

public class ConnectionProperties
{

    public String authScheme;
    public String server;    
    public int port;    
    /**
     * Stored upper-cased by fromProperties.
     */
    public String database;    
    public String schema;    
    public String user;    
    public String password;    
    public String logFile;    
    public int verbosity;    
    public String maxLogFileSize;    
    public String firewallServer;    
    public int firewallPort;    
    public String firewallUser;    
    public String firewallPassword;    
    public String firewallType;
    /**
     * Held in milliseconds, although the Timeout property is given in seconds.
     */
    public int timeoutMillis;    
    public int maxPacketSize;   
    /**
     * This initializer only matters for instances not built by fromProperties, which always
     * overwrites it with the same fallback.
     */
    public int fetchSize = 32766;    
    public boolean emptyTimestampIsNull;
    public boolean useSsl;    
    public int sslClientCertType;
    public String sslClientCert;
    public String sslClientCertPassword;
    public String sslClientCertSubject;
    public String sslServerCert;
    public int sslEnabledProtocols; 
    /**
     * Alternates name and value; null when no session variables were configured.
     */
    public ArrayList<String> sessionVariables;  
    public boolean includeSystemObjects;
    public boolean includeTableTypes;
    public boolean useSsh;
    public String sshAuthMode;
    public String sshServer;
    public int sshPort;
    public String sshUser;
    public String sshPassword;
    public String sshServerFingerPrint;
    public int sshClientCertType;
    public String sshClientCert;
    public String sshClientCertPassword;
    public String sshClientCertSubject;  
    
    public boolean ignoreAliasInMerge;
    
    public boolean ignoreDatabase;
    public boolean supportNativeDataType;
    public boolean flattenQueries;
    public boolean optimizeQueries;

   static ConnectionProperties from(ConnectionConfig config) throws Exception {
      return fromProperties(config);
   }

   static ConnectionOptions buildOptions(ConnectionConfig config) throws Exception {
      return new ConnectionOptions(fromProperties(config));
   }
    
   static ConnectionProperties fromProperties(PropertySet properties) throws Exception {
  	 
    	ConnectionProperties props = new ConnectionProperties();
    	
      props.authScheme = properties.get("authscheme");     
      props.server = properties.get("server");   
      // Falls back to port 39013 when no port is configured.
      props.port = Utils.toInt(properties.get("port"), 39013);   
      props.flattenQueries = Utils.toBoolean(properties.get("FlattenQueries"), true);
      props.optimizeQueries = Utils.toBoolean(properties.get("OptimizeQueries"), true);
      props.database = properties.get("database");
      // Upper-casing is skipped for a null database, so an unset database stays null rather than
      // failing.
      props.database = props.database == null ? null : props.database.toUpperCase();
      props.schema = properties.get("schema");     
      // User and password become empty strings rather than null when missing.
      props.user = Utils.coalesce(properties.get("user"), "");     
      props.password = Utils.coalesce(properties.get("password"), "");      
      props.logFile = properties.get("Logfile");     
      props.verbosity = Utils.toInt(properties.get("Verbosity"), 0);      
      props.maxLogFileSize = properties.get("maxlogfilesize");
      props.firewallServer = properties.get("FirewallServer");    
      // A firewall port of -1 stands for no configured port.
      props.firewallPort = Utils.toInt(properties.get("FirewallPort"), -1);    
      props.firewallUser = properties.get("FirewallUser");    
      props.firewallPassword = properties.get("FirewallPassword");  
      props.firewallType = Utils.coalesce(properties.get("FirewallType"), "");
      // The value is read as seconds: Timeout=30 gives 30000 ms, and an unset Timeout gives 10
      // seconds, that is 10000 ms.
      props.timeoutMillis = 1000 * Utils.toInt(properties.get("Timeout"), 10);    
      props.maxPacketSize = Utils.toInt(properties.get("MaxPacketSize"), 130000);
      // This is static state shared by all connections; whichever connection is parsed last
      // decides the timeout ByteStream uses.
      ByteStream.timeoutMillis= props.timeoutMillis;
      // When UseSSL is not set, the driver-wide default flag decides whether SSL is used.
      props.useSsl = Utils.toBoolean(properties.get("UseSSL"), DriverDefaults.INSTANCE.getFlag(ConnectionOption.UseSSL));    
      props.sslClientCertType = Utils.toCertType(properties.get("SSLClientCertType"));   
      props.sslClientCert = properties.get("SSLClientCert");   
      props.sslClientCertPassword = properties.get("SSLClientCertPassword");   
      props.sslClientCertSubject = properties.get("SSLClientCertSubject");   
      props.sslServerCert = properties.get("SSLServerCert");   
      props.sslEnabledProtocols = Utils.toInt(properties.get("SSLEnabledProtocols"), 0);   
      // A missing value is turned into an empty string, which parseSessionVariables answers with
      // null.
      props.sessionVariables = ConnectionProperties.parseSessionVariables(Utils.coalesce(properties.get("SessionVariables"), ""));  
      props.includeSystemObjects = Utils.toBoolean(properties.get("IncludeSystemObjects"), false);    
      props.includeTableTypes = Utils.toBoolean(properties.get("IncludeTableTypes"), false);  
     
      props.fetchSize = Utils.toInt(properties.get("FetchSize"), 32766);   
      props.emptyTimestampIsNull = Utils.toBoolean(properties.get("EmptyTimestampIsNull"), true); 
      props.useSsh = Utils.toBoolean(properties.get("UseSSH"),false);
      props.sshAuthMode = properties.get("SSHAuthMode");
  	  props.sshUser = properties.get("SSHUser");
	  props.sshPassword = properties.get("SSHPassword");
	  props.sshServer = properties.get("SSHServer");
	  props.sshPort = Utils.toInt(properties.get("SSHPort"), 22);
  	  props.sshServerFingerPrint = properties.get("SSHServerFingerPrint");
	  props.sshClientCert = properties.get("SSHClientCert");
	  props.sshClientCertType = Utils.toCertType(properties.get("SSHClientCertType"));
  	  props.sshClientCertSubject = properties.get("SSHClientCertSubject");
  	  props.sshClientCertPassword = properties.get("SSHClientCertPassword");
  	  
  	  props.ignoreAliasInMerge = Utils.toBoolean(properties.get("IgnoreAliasInMerge"), false); 
  	  props.ignoreDatabase = Utils.toBoolean(properties.get("IgnoreDatabase"), false); 
  	  props.supportNativeDataType = Utils.toBoolean(properties.get("SupportNativeDataType"), false); 
			
      return props;
    }

    // Returns name/value pairs flattened into one list
    static ArrayList<String> parseSessionVariables(String sessionVariables)
      throws Exception
    {
      // Empty input returns null, not an empty list, so callers must check for null.
      if (Utils.isEmpty(sessionVariables)) {
        return null;
      }
      ArrayList results = new ArrayList();
      Tokenizer tokenizer = new Tokenizer(sessionVariables);
      tokenizer.setSeparator(',');
      tokenizer.setQuoting(false);
      Token token;
      while ((token = tokenizer.next()) != null) {
        // Tokens without a name are skipped; two tokens that each have a name and a value give a
        // four-element list: name1, value1, name2, value2.
        if (token.name != null) {
          if (token.value == null) {
            // A single name without a value fails the whole parse with error 327683, quoting the
            // full input string.
            throw HanaErrors.create(327683, "Invalid sessionVariables {0}.", new Object[] { sessionVariables });
          }
          results.add(token.name);
          results.add(token.value);
        }
      }
      return results;
    }

}
