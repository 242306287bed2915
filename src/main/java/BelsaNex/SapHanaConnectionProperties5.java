/*
 * Supplies connection-property metadata as one flat array of strings that is built on the first
 * request and reused afterward. Callers normally reach the table through the shared static
 * instance and its getProperties method. The only input that varies is the operating system name
 * read from Settings during that first build, and it picks the default for the OAuth settings
 * location. The cached field is assigned in one place, so after the build every call on the same
 * object returns the same array.
 */
package BelsaNex;

/**
 * Package-private class whose only state is the lazily built table, so code outside the package
 * can use it only as a PropertyMetadataProvider reference. Each object keeps its own cache, so a
 * second object built with the default constructor would build a second, separate table.
 */
class SapHanaConnectionProperties5 implements PropertyMetadataProvider {
  /**
   * Created during class initialization. Because the cache belongs to the object, callers who go
   * through this shared instance cause the table to be built at most once between them. The field
   * is neither final nor private, so package code can assign a new object here, and that object
   * starts with an empty cache.
   */
  public static SapHanaConnectionProperties5 instance = new SapHanaConnectionProperties5();

  /**
   * Null until the first getProperties call on this object, then the complete table. With 19
   * entries per property, the length divided by 19 gives the number of properties, and the
   * property at zero-based position n starts at index n * 19.
   */
  private String[] properties;

  // Flat table built once and cached: each property takes 19 consecutive entries,
  // starting with its name, display name, type, default value and allowed values.
  @Override
  public String[] getProperties() {
    // A null check alone marks whether the table has been built. No separate flag exists, so the
    // OS checks and the large array literal below run only on the first call for this object.
    if (properties != null) {
      // Returns the cached array itself, not a copy, so every caller shares one array. A value
      // written into it by any caller is what every later caller reads.
      return properties;
    } 

    // Both flags are computed only on the first build. Their sole use is choosing the default for
    // OAuthSettingsLocation, so that default is fixed by the OS name seen on that first call and
    // is not re-evaluated later.
    boolean isUnix = Settings.textMatches("Unix", Settings.getOsName());
    boolean isMac = Settings.textMatches("Mac", Settings.getOsName());

    // Row layout by offset: 0 name, 1 display name, 2 type ("String", "int" or "boolean"), 3
    // default, 4 comma-separated allowed values, 5 description, 7 category label, 9 a marker such
    // as "PASSWORD" or "SENSITIVE", 12 a condition on another property such as
    // "AuthScheme=Kerberos", 15 the name again, 16 "RequiredBasic" or "UnrequiredBasic", 17 an
    // example hint, as in the SSOProperties row. All values are strings, so numeric defaults like
    // "-1" for MaxRows and boolean defaults in mixed case ("True", "false") need parsing by the
    // reader. Some boolean rows, such as ReturnCatalog, have an empty default.
    properties = new String[] {
    
        "AuthScheme", "Auth Scheme", "String", "Password", "Password,OKTA,Kerberos",
        "Specifies the authentication method that the provider uses to connect to SAP HANA.", "false",
        "Authentication", "true", "", "1", "1", "", "", "", "AuthScheme", "RequiredBasic", "", "", 

        "BatchSize", "Batch Size", "int", "0", "",
        "Specifies the maximum number of rows included in each batch submitted during batch operations.", "false",
        "", "true", "", "", "99", "", "", "", "BatchSize", "", "", "", 

        "BrowsableSchemas", "Browsable Schemas", "String", "", "",
        "Optional setting that restricts the schemas reported to a subset of all available schemas. For example, BrowsableSchemas=SchemaA,SchemaB,SchemaC .",
        "false", "Schema", "true", "", "2", "35", "", "", "", "BrowsableSchemas", "", "", "", 

        "ConnectOnOpen", "Connect On Open", "boolean", "False", "",
        "Specifies whether the provider establishes a connection to SAP HANA immediately upon opening the connection. Set ConnectOnOpen to True if immediate connectivity verification is necessary.",
        "false", "", "true", "", "", "99", "", "", "", "ConnectOnOpen", "", "", "", 

        "Database", "Database", "String", "", "", "Specifies the name of the SAP HANA database to connect to.", "false", "Authentication",
        "true", "", "4", "1", "", "", "", "Database", "UnrequiredBasic", "", "", 

        "DefaultDomain", "Default Domain", "String", "", "",
        "This property is used for the Oracle Database Gateway for ODBC.", "false", "", "true", "", "", "", "", "", "", "DefaultDomain", "", "", "", 

        "EmptyTimestampIsNull", "Empty Timestamp Is Null", "boolean", "true", "",
        "Specifies whether the provider treats empty DATE, TIME, SECONDDATE, and TIMESTAMP values as null.", "false",
        "", "true", "", "", "99", "", "", "", "EmptyTimestampIsNull", "", "", "", 

        "EnableForeignKeyDetection", "Enable Foreign Key Detection", "boolean", "false", "",
        "Whether to detect the foreign keys in ODBC.", "false", "", "true", "", "", "", "", "", "", "EnableForeignKeyDetection", "", "", "", 

        "FirewallPassword", "Firewall Password", "String", "", "",
        "Specifies the password of the user account authenticating to a proxy-based firewall.", "false", "Firewall",
        "true", "PASSWORD", "5", "25", "", "", "", "FirewallPassword", "", "", "", 

        "FirewallPort", "Firewall Port", "int", "0", "", "Specifies the TCP port to be used for a proxy-based firewall.", "false",
        "Firewall", "true", "", "3", "25", "", "", "", "FirewallPort", "", "", "", 

        "FirewallServer", "Firewall Server", "String", "", "",
        "Identifies the IP address, DNS name, or host name of a proxy used to traverse a firewall and relay user queries to network resources.",
        "false", "Firewall", "true", "", "2", "25", "", "", "", "FirewallServer", "", "", "", 

        "FirewallType", "Firewall Type", "String", "NONE", "NONE,TUNNEL,SOCKS4,SOCKS5",
        "Specifies the protocol the provider uses to tunnel traffic through a proxy-based firewall.", "false",
        "Firewall", "true", "", "1", "25", "", "", "", "FirewallType", "", "", "", 

        "FirewallUser", "Firewall User", "String", "", "",
        "Identifies the user ID of the account authenticating to a proxy-based firewall.", "false", "Firewall", "true", "",
        "4", "25", "", "", "", "FirewallUser", "", "", "", 

        "IncludeDualTable", "Include Dual Table", "boolean", "False", "",
        "Set this property to mock the Oracle DUAL table for better compatibility with Oracle database.", "false",
        "", "true", "", "", "99", "", "", "", "IncludeDualTable", "", "", "", 

        "IncludeSystemObjects", "Include System Objects", "boolean", "false", "",
        "Specifies whether the provider includes system schemas and tables from SAP HANA in the available metadata.",
        "false", "Authentication", "true", "", "7", "1", "", "", "ORDINAL=7", "IncludeSystemObjects", "UnrequiredBasic", "", "", 

        "IncludeTableTypes", "Include Table Types", "boolean", "False", "",
        "Specifies whether the provider reports the object types of individual tables and views in SAP HANA.", "false",
        "", "true", "", "", "99", "", "", "", "IncludeTableTypes", "", "", "", 

        "InitiateOAuth", "Initiate OAuth", "String", "GETANDREFRESH", "OFF,REFRESH,GETANDREFRESH",
        "Specifies the process for obtaining or refreshing the OAuth access token, which maintains user access while an authenticated, authorized user is working.",
        "false", "OAuth", "true", "", "1", "10", "AuthScheme=OAuth,OAuth2,OAuthJWT,AzureAD,AzureServicePrincipal,AzureServicePrincipalCert",
        "", "CISAUTHCAT", "InitiateOAuth", "", "", "", 

        "KerberosKDC", "Kerberos KDC", "String", "", "",
        "Identifies the Kerberos Key Distribution Center (KDC) service used to authenticate the user. (SPNEGO or Windows authentication only).",
        "false", "Kerberos", "true", "", "5", "15", "AuthScheme=Kerberos", "", "CISAUTHCAT", "KerberosKDC", "RequiredBasic", "", "", 

        "KerberosKeytabFile", "Kerberos Keytab File", "String", "", "",
        "Identifies the Keytab file containing your pairs of Kerberos principals and encrypted keys.", "false", "Kerberos",
        "true", "", "20", "15", "AuthScheme=Kerberos", "", "CISAUTHCAT", "KerberosKeytabFile", "UnrequiredBasic", "", "", 

        "KerberosRealm", "Kerberos Realm", "String", "", "",
        "Identifies the Kerberos Realm used to authenticate the user.", "false", "Kerberos", "true", "",
        "10", "15", "AuthScheme=Kerberos", "", "CISAUTHCAT", "KerberosRealm", "RequiredBasic", "", "", 

        "KerberosServiceKDC", "Kerberos Service KDC", "String", "", "",
        "Identifies the service's Kerberos Key Distribution Center (KDC).", "false",
        "Kerberos", "true", "", "30", "15", "AuthScheme=Kerberos", "", "CISAUTHCAT", "KerberosServiceKDC", "", "", "",
         
        "KerberosServiceRealm", "Kerberos Service Realm", "String", "", "", "Identifies the service's Kerberos realm. (Cross-realm authentication only).", "false", "Kerberos",
        "true", "", "25", "15", "AuthScheme=Kerberos", "", "CISAUTHCAT", "KerberosServiceRealm", "", "", "",
         
        "KerberosSPN", "Kerberos SPN", "String", "", "", "Identifies the service principal name (SPN) for the Kerberos Domain Controller.", "false", "Kerberos",
        "true", "", "15", "15", "AuthScheme=Kerberos", "", "CISAUTHCAT", "KerberosSPN", "RequiredBasic", "", "",
        
        "KerberosTicketCache", "Kerberos Ticket Cache", "String", "", "", "Specifies the full file path to an MIT Kerberos credential cache file.", "false", "Kerberos",
        "true", "", "35", "15", "AuthScheme=Kerberos", "", "CISAUTHCAT", "KerberosTicketCache", "UnrequiredBasic", "", "",
         
        "KerberosUser", "Kerberos User", "String", "", "", "Confirms the principal name for the Kerberos Domain Controller, which uses the format host/user@realm.", "false",
        "Kerberos", "true", "", "16", "15", "AuthScheme=Kerberos", "", "", "KerberosUser", "RequiredBasic", "", "",
         
        "LimitKeySize", "Limit Key Size", "int", "255", "", "The maximum length of a primary key column.", "false", "",
        "true", "", "", "99", "", "", "", "LimitKeySize", "", "", "", 

        "Location", "Location", "String", "%APPDATA%\\ExampleCorp\\SAPHANA Data Provider\\Schema", "",
        "Specifies the location of a directory containing schema files that define tables, views, and stored procedures. Depending on your service's requirements, this may be expressed as either an absolute path or a relative path.",
        "false", "Schema", "true", "", "1", "35", "", "", "DEFAULT FOLDERSELECTOR", "Location", "", "", "", 

        "Logfile", "Logfile", "String", "", "",
        "Specifies the file path to the log file where the provider records its activities, such as authentication, query execution, and connection details.",
        "false", "Logging", "true", "", "1", "30", "", "", "FILESELECTOR", "Logfile", "", "", "", 

        "LogModules", "Log Modules", "String", "", "",
        "Specifies the core modules to include in the log file. Use a semicolon-separated list of module names. By default, all modules are logged.",
        "false", "Logging", "true", "", "6", "30", "", "", "", "LogModules", "", "", "", 

        "MapBigintToVarchar", "Map Bigint To Varchar", "boolean", "False", "",
        "This property controls whether or not the bigint type maps to SQL_VARCHAR instead of SQL_BIGINT. This property is false by default.",
        "false", "", "true", "", "", "99", "", "", "", "MapBigintToVarchar", "", "", "", 

        "MapToInt", "Map To Int", "boolean", "False", "",
        "This property controls whether or not the long type maps to SQL_INTEGER instead of SQL_BIGINT. This property is false by default.",
        "false", "", "true", "", "", "99", "", "", "", "MapToInt", "", "", "", 

        "MapToLongVarchar", "Map To Long Varchar", "String", "-1", "", "This property controls whether or not a column is returned as SQL_LONGVARCHAR.", "false",
        "", "true", "", "", "99", "", "", "", "MapToLongVarchar", "", "", "", 

        "MapToWVarchar", "Map To WVarchar", "boolean", "True", "",
        "This property controls whether or not string types map to SQL_WVARCHAR instead of SQL_VARCHAR. This property is set by default.",
        "false", "", "true", "", "", "99", "", "", "", "MapToWVarchar", "", "", "", 

        "MaximumColumnSize", "Maximum Column Size", "int", "16000", "", "The maximum column size.", "false", "",
        "true", "", "", "99", "", "", "", "MaximumColumnSize", "", "", "", 

        "MaxLogFileCount", "Max Log File Count", "int", "-1", "",
        "Specifies the maximum number of log files the provider retains. When the limit is reached, the oldest log file is deleted to make space for a new one.",
        "false", "Logging", "true", "", "11", "30", "", "", "", "MaxLogFileCount", "", "", "", 

        "MaxLogFileSize", "Max Log File Size", "String", "100MB", "",
        "Specifies the maximum size of a single log file in bytes. For example, '10 MB'. When the file reaches the limit, the provider creates a new log file with the date and time appended to the name.",
        "false", "Logging", "true", "", "10", "30", "", "", "", "MaxLogFileSize", "", "", "", 

        "MaxRows", "Max Rows", "int", "-1", "",
        "Specifies the maximum number of rows returned for queries that do not include either aggregation or GROUP BY.",
        "false", "", "true", "", "", "99", "", "", "", "MaxRows", "", "", "", 

        "OAuthAccessToken", "OAuth Access Token", "String", "", "",
        "Specifies the OAuth access token used to authenticate requests to the data source. This token is issued by the authorization server after a successful OAuth exchange.",
        "false", "OAuth", "true", "SENSITIVE", "5", "10", "InitiateOAuth=REFRESH,OFF", "true", "OAUTHREQ UNREQUIREDJITTERBIT   CISAUTHCAT", "OAuthAccessToken", "", "", "false", 

        "OAuthClientId", "OAuth Client Id", "String", "", "",
        "Specifies the client ID (also known as the consumer key) assigned to your custom OAuth application. This ID is required to identify the application to the OAuth authorization server during authentication.",
        "false", "OAuth", "true", "", "3", "10", "AuthScheme=OAuth,OAuth2,OAuthJWT,AzureAD,AzureServicePrincipal,AzureServicePrincipalCert,AzurePassword",
        "", "OAUTHFIELD UNREQUIREDJITTERBIT  CISAUTHCAT", "OAuthClientId", "RequiredBasic", "", "", 

        "OAuthClientSecret", "OAuth Client Secret", "String", "", "",
        "Specifies the client secret assigned to your custom OAuth application. This confidential value is used to authenticate the application to the OAuth authorization server. (Custom OAuth applications only.).",
        "false", "OAuth", "true", "SENSITIVE", "4", "10", "AuthScheme=OAuth,OAuth2,OAuthJWT,AzureAD,AzureServicePrincipal", "",
        "OAUTHFIELD UNREQUIREDJITTERBIT  CISAUTHCAT", "OAuthClientSecret", "RequiredBasic", "", "", 

        "OAuthExpiresIn", "OAuth Expires In", "String", "", "",
        "Specifies the duration in seconds, of an OAuth Access Token's lifetime. The token can be reissued to keep access alive as long as the user keeps working.",
        "false", "OAuth", "true", "", "37", "10", "AuthScheme=OAuth,OAuth2,OAuthJWT,AzureAD,AzureServicePrincipal,AzureServicePrincipalCert",
        "true", "UNREQUIREDJITTERBIT CISAUTHCAT", "OAuthExpiresIn", "", "", "false", 

        "OAuthSettingsLocation", "OAuth Settings Location", "String", (isUnix ? "%APPDATA%/ExampleCorp/SAPHANA Data Provider/OAuthSettings.txt" : (isMac ? "%APPDATA%/ExampleCorp/SAPHANA Data Provider/OAuthSettings.txt" : "registry://%DSN%")), "",
        "Specifies the location of the settings file where OAuth values are saved.", "false", "OAuth", "true", "", "10", "10", "AuthScheme=OAuth,OAuth2,OAuthJWT,AzureAD,AzureServicePrincipal,AzureServicePrincipalCert",
        "", "CISAUTHCAT FILESELECTOR", "OAuthSettingsLocation", "", "", "", 

        "OAuthTokenTimestamp", "OAuth Token Timestamp", "String", "", "",
        "Displays a Unix epoch timestamp in milliseconds that shows how long ago the current access token was created.", "false", "OAuth",
        "true", "", "40", "10", "AuthScheme=OAuth,OAuth2,OAuthJWT,AzureAD,AzureServicePrincipal,AzureServicePrincipalCert", "true", "UNREQUIREDJITTERBIT CISAUTHCAT",
        "OAuthTokenTimestamp", "", "", "", 

        "OAuthVerifier", "OAuth Verifier", "String", "", "",
        "Specifies a verifier code returned from the OAuthAuthorizationURL . Used when authenticating to OAuth on a headless server, where a browser can't be launched. Requires both OAuthSettingsLocation and OAuthVerifier to be set.",
        "false", "OAuth", "true", "SENSITIVE", "30", "10", "AuthScheme=OAuth,OAuth2,OAuthJWT,AzureAD,AzureServicePrincipal,AzureServicePrincipalCert",
        "", "CISAUTHCAT", "OAuthVerifier", "", "", "false", 

        "Other", "Other", "String", "", "",
        "Specifies advanced connection properties for specialized scenarios. Use this property only under the guidance of our Support team to address specific issues.",
        "false", "", "true", "", "", "99", "", "", "", "Other", "", "", "", 

        "Password", "Password", "String", "", "", "Specifies the authenticating user's password.", "true", "Authentication", "true", "PASSWORD", "6", "1", "AuthScheme=Password,OKTA,Kerberos",
        "", "", "Password", "RequiredBasic", "", "true", 

        "Port", "Port", "String", "39013", "", "The port of the SAP HANA database.", "true", "Authentication", "true", "", "3", "1", "", "", "", "Port", "RequiredBasic", "", "", 

        "QueryPassthrough", "Query Passthrough", "boolean", "true", "", "This option passes the query to the SAP HANA server as is.", "false", "", "true", "", "", "99", "", "", "", "QueryPassthrough", "", "", "", 

        "Readonly", "Readonly", "boolean", "false", "", "Toggles read-only access to SAP HANA from the provider.", "false", "", "true", "", "", "99", "", "", "", "Readonly", "", "", "", 

        "RTK", "RTK", "String", "", "",
        "Specifies the runtime key for licensing the provider. If unset or invalid, the provider defaults to the standard licensing method. This property is only required in environments where the standard licensing method is unsupported or requires a runtime key.",
        "false", "", "true", "", "", "99", "", "", "", "RTK", "", "", "", 

        "Schema", "Schema", "String", "", "", "Specifies the default schema of the SAP HANA database to use for the connection.", "false", "Schema", "true", "", "5", "1", "", "", "", "Schema", "UnrequiredBasic", "", "", 

        "Server", "Server", "String", "", "", "Specifies the hostname or network address of the SAP HANA database server.", "true", "Authentication", "true", "", "2", "1", "", "", "", "Server", "RequiredBasic", "", "",
         
        "SessionVariables", "Session Variables", "String", "", "", "A comma-separated list of session variables to set on the current connection.", "false", "", "true", "", "", "99", "", "", "", "SessionVariables", "", "", "", 

        "SSHAuthMode", "SSH Auth Mode", "String", "Password", "None,Password,Public_Key", "The authentication method used when establishing an SSH Tunnel to the service.", "false", "SSH", "true", "", "1", "21", "", "", "CISAUTHCAT", "SSHAuthMode", "", "", "", 

        "SSHClientCert", "SSH Client Cert", "String", "", "", "A certificate to be used for authenticating the SSHUser.", "false", "SSH", "true", "SENSITIVE", "2", "21", "", "", "MULTILINE CISAUTHCAT", "SSHClientCert", "", "", "", 

        "SSHClientCertPassword", "SSH Client Cert Password", "String", "", "", "The password of the SSHClientCert key if it has one.", "false", "SSH", "true", "PASSWORD", "3", "21", "", "", "CISAUTHCAT", "SSHClientCertPassword", "", "", "", 

        "SSHClientCertSubject", "SSH Client Cert Subject", "String", "*", "", "The subject of the SSH client certificate.", "false", "SSH", "true", "", "4", "21", "", "", "CISAUTHCAT", "SSHClientCertSubject", "", "", "", 

        "SSHClientCertType", "SSH Client Cert Type", "String", "PEMKEY_FILE", "USER,MACHINE,PFXFILE,PFXBLOB,JKSFILE,JKSBLOB,PEMKEY_FILE,PEMKEY_BLOB,PPKFILE,PPKBLOB,XMLFILE,XMLBLOB", "The type of SSHClientCert private key.", "false", "SSH", "true", "", "5", "21", "", "", "CISAUTHCAT", "SSHClientCertType", "", "", "", 

        "SSHPassword", "SSH Password", "String", "", "", "The SSH password.", "false", "SSH", "true", "PASSWORD", "9", "21", "", "", "CISAUTHCAT", "SSHPassword", "", "", "", 

        "SSHPort", "SSH Port", "String", "22", "", "The SSH port.", "false", "SSH", "true", "", "7", "21", "", "", "CISAUTHCAT", "SSHPort", "", "", "", 

        "SSHServer", "SSH Server", "String", "", "", "The SSH server.", "false", "SSH", "true", "", "6", "21", "", "", "CISAUTHCAT", "SSHServer", "", "", "", 

        "SSHServerFingerprint", "SSH Server Fingerprint", "String", "", "", "The SSH server fingerprint.", "false", "SSH", "true", "", "10", "21", "", "", "CISAUTHCAT", "SSHServerFingerprint", "", "", "", 

        "SSHUser", "SSH User", "String", "", "", "The SSH user.", "false", "SSH", "true", "", "8", "21", "", "", "CISAUTHCAT", "SSHUser", "", "", "", 

        "SSLClientCert", "SSL Client Cert", "String", "", "",
        "Specifies the TLS/SSL client certificate store for SSL Client Authentication (2-way SSL). This property works in conjunction with other SSL-related properties to establish a secure connection.",
        "false", "SSL", "true", "SENSITIVE", "1", "20", "", "", "MULTILINE", "SSLClientCert", "", "", "", 

        "SSLClientCertPassword", "SSL Client Cert Password", "String", "", "",
        "Specifes the password required to access the TLS/SSL client certificate store. Use this property if the selected certificate store type requires a password for access.",
        "false", "SSL", "true", "PASSWORD", "3", "20", "", "", "", "SSLClientCertPassword", "", "", "", 

        "SSLClientCertSubject", "SSL Client Cert Subject", "String", "*", "",
        "Specifes the subject of the TLS/SSL client certificate to locate it in the certificate store.  Use a comma-separated list of distinguished name fields, such as CN=www.server.com, C=US. The wildcard * selects the first certificate in the store.",
        "false", "SSL", "true", "", "4", "20", "", "", "", "SSLClientCertSubject", "", "", "", 

        "SSLClientCertType", "SSL Client Cert Type", "String", "USER", "USER,MACHINE,PFXFILE,PFXBLOB,JKSFILE,JKSBLOB,PEMKEY_FILE,PEMKEY_BLOB,PUBLIC_KEY_FILE,PUBLIC_KEY_BLOB,SSHPUBLIC_KEY_FILE,SSHPUBLIC_KEY_BLOB,P7BFILE,PPKFILE,XMLFILE,XMLBLOB,BCFKSFILE,BCFKSBLOB",
        "Specifies the type of key store containing the TLS/SSL client certificate for SSL Client Authentication. Choose from a variety of key store formats depending on your platform and certificate source.",
        "false", "SSL", "true", "", "2", "20", "", "", "", "SSLClientCertType", "", "", "", 

        "SSLServerCert", "SSL Server Cert", "String", "", "", "Specifies the certificate to be accepted from the server when connecting using TLS/SSL.", "false", "SSL",
        "true", "SENSITIVE", "11", "20", "", "", "MULTILINE", "SSLServerCert", "", "", "", 

        "SSOProperties", "SSO Properties", "String", "", "",
        "Specifies additional properties required to connect to the identity provider when using single sign-on (SSO) authentication.", "false", "SSO",
        "true", "", "10", "5", "AuthScheme=OKTA", "", "", "SSOProperties", "RequiredBasic", "e.g. SSOProperty1=value1;SSOProperty2=value2;", "", 

        "Tables", "Tables", "String", "", "",
        "Optional setting that restricts the tables reported to a subset of all available tables. For example, Tables=TableA,TableB,TableC .",
        "false", "Schema", "true", "", "3", "35", "", "", "", "Tables", "", "", "", 

        "Timeout", "Timeout", "int", "30", "",
        "Specifies the maximum number of seconds that the provider waits for an operation to complete before timing out.",
        "false", "", "true", "", "", "99", "", "", "", "Timeout", "", "", "", 

        "UpperCaseIdentifiers", "Upper Case Identifiers", "boolean", "False", "",
        "This property reports all identifiers in uppercase. This is the default for Oracle databases and thus allows better integration with Oracle tools such as the Oracle Database Gateway.",
        "false", "", "true", "", "", "99", "", "", "", "UpperCaseIdentifiers", "", "", "", 

        "User", "User", "String", "", "", "Specifies the authenticating user's user ID.", "true", "Authentication", "true", "",
        "5", "1", "AuthScheme=Password,OKTA,Kerberos", "", "", "User", "RequiredBasic", "", "true", 

        "UseSSH", "Use SSH", "boolean", "false", "", "Whether to tunnel the SAP HANA connection over SSH. Use SSH.", "false", "SSH", "true", "", "15", "21", "", "", "", "UseSSH", "", "", "", 

        "UseSSL", "Use SSL", "boolean", "false", "", "Specifies whether the provider uses a secure (TLS/SSL) connection when connecting to SAP HANA.", "false",
        "Authentication", "true", "", "8", "1", "", "", "", "UseSSL", "UnrequiredBasic", "", "", 

        "Verbosity", "Verbosity", "String", "1", "",
        "Specifies the verbosity level of the log file, which controls the amount of detail logged. Supported values range from 1 to 5.",
        "false", "Logging", "true", "", "5", "30", "", "", "", "Verbosity", "", "", "", 

        "Views", "Views", "String", "", "",
        "Optional setting that restricts the views reported to a subset of the available tables. For example, Views=ViewA,ViewB,ViewC .",
        "false", "Schema", "true", "", "4", "35", "", "", "", "Views", "", "", "", 

        "AllowNormalizeBitAsBool", "Allow Normalize Bit As Bool", "boolean", "false", "", "", "false", "", "false", "", "", "", "", "", "", "AllowNormalizeBitAsBool", "", "", "", 

        "AllowReadOnlyColumnsInUpdate", "Allow Read Only Columns In Update", "boolean", "false", "", "", "false", "", "false", "", "", "", "", "", "", "AllowReadOnlyColumnsInUpdate", "", "", "", 

        "AppendZeroSuffixToDecimal", "Append Zero Suffix To Decimal", "boolean", "True", "", "", "false", "", "false", "", "", "", "", "", "", "AppendZeroSuffixToDecimal", "", "", "", 

        "BooleanAsBit", "Boolean As Bit", "boolean", "True", "", "", "false", "", "false", "", "", "", "", "", "", "BooleanAsBit", "", "", "", 

        "BooleanColumnSize", "Boolean Column Size", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "BooleanColumnSize", "", "", "", 

        "CacheCommandTimeout", "Cache Command Timeout", "String", "300", "", "", "false", "Caching", "false", "", "50", "40", "", "", "", "CacheCommandTimeout", "", "", "", 

        "CacheDbHasPoolingEnabled", "Cache Db Has Pooling Enabled", "boolean", "false", "", "", "false", "", "false", "", "", "", "", "", "", "CacheDbHasPoolingEnabled", "", "", "", 

        "CacheOptions", "Cache Options", "String", "", "", "", "false", "Caching", "false", "", "53", "40", "", "", "", "CacheOptions", "", "", "", 

        "CacheStatusConnection", "Cache Status Connection", "String", "", "", "", "false", "Caching", "false", "", "54", "40", "", "", "", "CacheStatusConnection", "", "", "", 

        "CacheStatusProvider", "Cache Status Provider", "String", "", "", "", "false", "Caching", "false", "", "55", "40", "", "", "", "CacheStatusProvider", "", "", "", 

        "CacheTransactionSize", "Cache Transaction Size", "String", "", "", "", "false", "Caching", "false", "", "56", "40", "", "", "", "CacheTransactionSize", "", "", "", 

        "Charset", "Charset", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "Charset", "", "", "", 

        "CheckPromptMode", "Check Prompt Mode", "boolean", "True", "", "", "false", "", "false", "", "", "", "", "", "", "CheckPromptMode", "", "", "", 

        "Class", "Class", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "Class", "", "", "", 

        "ClientCulture", "Client Culture", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "ClientCulture", "", "", "", 

        "ConnectTimeout", "Connect Timeout", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "ConnectTimeout", "", "", "", 

        "ContentBidiFormatStr", "Content Bidi Format Str", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "ContentBidiFormatStr", "", "", "", 

        "ConvertDatetimeToGMT", "Convert Datetime To GMT", "boolean", "", "", "", "false", "", "false", "", "", "", "", "", "", "ConvertDatetimeToGMT", "", "", "", 

        "Culture", "Culture", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "Culture", "", "", "", 

        "CustomizedDefaultCatalogName", "Customized Default Catalog Name", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "CustomizedDefaultCatalogName", "", "", "", 

        "CustomizedDefaultSchemaName", "Customized Default Schema Name", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "CustomizedDefaultSchemaName", "", "", "", 

        "CustomizedLog", "Customized Log", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "CustomizedLog", "", "", "", 

        "DateStringFormat", "Date String Format", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "DateStringFormat", "", "", "", 

        "DateTimeStringFormat", "Date Time String Format", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "DateTimeStringFormat", "", "", "", 

        "DbTable", "Db Table", "String", "", "", "", "false", "Spark", "false", "", "1", "51", "", "", "", "DbTable", "", "", "", 

        "DecimalRoundingMode", "Decimal Rounding Mode", "String", "HalfEven", "HalfEven,HalfUp", "", "false", "", "false", "", "", "", "", "", "", "DecimalRoundingMode", "", "", "", 

        "DefaultBinarySize", "Default Binary Size", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "DefaultBinarySize", "", "", "", 

        "DefaultColumnSize", "Default Column Size", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "DefaultColumnSize", "", "", "", 

        "DefaultDecimalPrecision", "Default Decimal Precision", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "DefaultDecimalPrecision", "", "", "", 

        "DefaultDecimalScale", "Default Decimal Scale", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "DefaultDecimalScale", "", "", "", 

        "DefaultLongVarcharColumnSize", "Default Long Varchar Column Size", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "DefaultLongVarcharColumnSize", "", "", "", 

        "DefaultTimestampScale", "Default Timestamp Scale", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "DefaultTimestampScale", "", "", "", 

        "DisableTelemetry", "Disable Telemetry", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "DisableTelemetry", "", "", "", 

        "Driver", "Driver", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "Driver", "", "", "", 

        "DriverConfigOnly", "Driver Config Only", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "DriverConfigOnly", "", "", "", 

        "EmptyDateValue", "Empty Date Value", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "EmptyDateValue", "", "", "", 

        "EnabledScriptTypes", "Enabled Script Types", "String", "", "", "", "false", "", "false", "", "", "99", "", "", "", "EnabledScriptTypes", "", "", "", 

        "EnableExecSpSchemaOnlyQuery", "Enable Exec Sp Schema Only Query", "boolean", "false", "", "", "false", "", "false", "", "", "", "", "", "", "EnableExecSpSchemaOnlyQuery", "", "", "", 

        "EnableLooseCriteriaEvaluation", "Enable Loose Criteria Evaluation", "boolean", "false", "", "", "false", "", "false", "", "", "", "", "", "", "EnableLooseCriteriaEvaluation", "", "", "", 

        "EnableMultipeSyncs", "Enable Multipe Syncs", "boolean", "false", "", "", "false", "", "false", "", "", "", "", "", "", "EnableMultipeSyncs", "", "", "", 

        "EnablePowerBICriteriaModifier", "Enable Power BI Criteria Modifier", "boolean", "false", "", "", "false", "", "false", "", "", "", "", "", "", "EnablePowerBICriteriaModifier", "", "", "", 

        "EncAlgo", "Enc Algo", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "EncAlgo", "", "", "", 

        "EncIV", "Enc IV", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "EncIV", "", "", "", 

        "EncKey", "Enc Key", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "EncKey", "", "", "", 

        "EncKeyLen", "Enc Key Len", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "EncKeyLen", "", "", "", 

        "ExcludeEmbeddedSchemas", "Exclude Embedded Schemas", "boolean", "False", "", "", "false", "", "false", "", "", "", "", "", "", "ExcludeEmbeddedSchemas", "", "", "", 

        "ExecuteStoredProcForSchema", "Execute Stored Proc For Schema", "boolean", "True", "", "", "false", "", "false", "", "", "", "", "", "", "ExecuteStoredProcForSchema", "", "", "", 

        "FetchSize", "Fetch Size", "int", "32766", "", "", "false", "", "false", "", "", "99", "", "", "", "FetchSize", "", "", "", 

        "HideConnectionStringInLog", "Hide Connection String In Log", "boolean", "False", "", "", "false", "", "false", "", "", "", "", "", "", "HideConnectionStringInLog", "", "", "", 

        "HideCustomerDataInExceptions", "Hide Customer Data In Exceptions", "boolean", "False", "", "", "false", "", "false", "", "", "", "", "", "", "HideCustomerDataInExceptions", "", "", "", 

        "HideProperties", "Hide Properties", "String", "", "", "", "false", "", "false", "", "", "99", "", "", "", "HideProperties", "", "", "", 

        "IdentifierQuoteString", "Identifier Quote String", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "IdentifierQuoteString", "", "", "", 

        "IgnoreAliasInMerge", "Ignore Alias In Merge", "boolean", "False", "", "", "false", "", "false", "", "", "99", "", "", "", "IgnoreAliasInMerge", "", "", "", 

        "IgnoreDatabase", "Ignore Database", "boolean", "False", "", "", "false", "", "false", "", "", "99", "", "", "", "IgnoreDatabase", "", "", "", 

        "IgnoreTypeErrors", "Ignore Type Errors", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "IgnoreTypeErrors", "", "", "", 

        "IgnoreTypes", "Ignore Types", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "IgnoreTypes", "", "", "", 

        "IncludeSpResultColumns", "Include Sp Result Columns", "boolean", "False", "", "", "false", "", "false", "", "", "", "", "", "", "IncludeSpResultColumns", "", "", "", 

        "IncludeSynonyms", "Include Synonyms", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "IncludeSynonyms", "", "", "", 

        "InvariantDecimalString", "Invariant Decimal String", "boolean", "False", "", "", "false", "", "false", "", "", "", "", "", "", "InvariantDecimalString", "", "", "", 

        "Jar", "Jar", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "Jar", "", "", "", 

        "JavaTrustStorePassword", "Java Trust Store Password", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "JavaTrustStorePassword", "", "", "", 

        "JavaTrustStorePath", "Java Trust Store Path", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "JavaTrustStorePath", "", "", "", 

        "JavaTrustStoreProvider", "Java Trust Store Provider", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "JavaTrustStoreProvider", "", "", "", 

        "JavaTrustStoreType", "Java Trust Store Type", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "JavaTrustStoreType", "", "", "", 

        "JdbcDriverClassName", "Jdbc Driver Class Name", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "JdbcDriverClassName", "", "", "", 

        "JdbcURL", "Jdbc URL", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "JdbcURL", "", "", "", 

        "KerberosUseTCP", "Kerberos Use TCP", "boolean", "True", "", "", "false", "Kerberos", "false", "", "40", "15", "", "", "", "KerberosUseTCP", "", "", "", 

        "LogPrefix", "Log Prefix", "String", "", "", "", "false", "Logging", "false", "", "20", "30", "", "", "", "LogPrefix", "", "", "", 

        "MaxBinarySize", "Max Binary Size", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "MaxBinarySize", "", "", "", 

        "MaxKeyColumnSize", "Max Key Column Size", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "MaxKeyColumnSize", "", "", "", 

        "MaxPacketSize", "Max Packet Size", "int", "130000", "", "", "false", "", "false", "", "", "99", "", "", "", "MaxPacketSize", "", "", "", 

        "MaxPrecision", "Max Precision", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "MaxPrecision", "", "", "", 

        "MaxThreads", "Max Threads", "String", "5", "", "", "false", "", "false", "", "", "", "", "", "", "MaxThreads", "", "", "", 

        "MetadataBidiFormatStr", "Metadata Bidi Format Str", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "MetadataBidiFormatStr", "", "", "", 

        "MetadataSources", "Metadata Sources", "String", "ALL", "ALL,User", "", "false", "", "false", "", "", "", "", "", "", "MetadataSources", "", "", "", 

        "MinimumDateTime", "Minimum Date Time", "boolean", "", "", "", "false", "", "false", "", "", "", "", "", "", "MinimumDateTime", "", "", "", 

        "OAuthEncryptKey", "OAuth Encrypt Key", "String", "", "", "", "false", "OAuth", "false", "SENSITIVE", "60", "10", "", "", "", "OAuthEncryptKey", "", "", "", 

        "OAuthGrantType", "OAuth Grant Type", "String", "CODE", "CODE,CLIENT,PASSWORD,IMPLICIT,SAML_1", "", "false", "OAuth", "false", "", "20", "10",
        "AuthScheme=OAuth,OAuth2,OAuthJWT,AzureAD,AzureServicePrincipal,AzureServicePrincipalCert", "", "CISAUTHCAT", "OAuthGrantType", "", "", "", 

        "OAuthRefreshContext", "OAuth Refresh Context", "String", "", "", "", "false", "OAuth", "false", "", "", "", "", "true", "", "OAuthRefreshContext", "", "", "", 

        "OdaDriverClass", "Oda Driver Class", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "OdaDriverClass", "", "", "", 

        "OdaJndiName", "Oda Jndi Name", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "OdaJndiName", "", "", "", 

        "OdaPassword", "Oda Password", "String", "", "", "", "false", "", "false", "PASSWORD", "", "", "", "", "", "OdaPassword", "", "", "", 

        "OdaPropertyConfigId", "Oda Property Config Id", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "OdaPropertyConfigId", "", "", "", 

        "OdaURL", "Oda URL", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "OdaURL", "", "", "", 

        "OdaUser", "Oda User", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "OdaUser", "", "", "", 

        "OEMKey", "OEM Key", "String", "", "", "", "false", "", "false", "SENSITIVE", "", "", "", "", "", "OEMKey", "", "", "", 

        "PlatformSSLValidatorMode", "Platform SSL Validator Mode", "String", "ChainAndHostname", "ChainAndHostname,ChainOnly,None", "", "false", "", "false", "", "", "", "", "", "", "PlatformSSLValidatorMode", "", "", "", 

        "PLI", "PLI", "String", "", "", "", "false", "", "false", "SENSITIVE", "", "", "", "", "", "PLI", "", "", "", 

        "PreferredDateFormats", "Preferred Date Formats", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "PreferredDateFormats", "", "", "", 

        "PreferredTimeFormats", "Preferred Time Formats", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "PreferredTimeFormats", "", "", "", 

        "PreloadDataLocation", "Preload Data Location", "String", "", "", "", "false", "", "false", "", "", "", "", "", "FILESELECTOR", "PreloadDataLocation", "", "", "", 

        "Prompt", "Prompt", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "Prompt", "", "", "", 

        "ProviderPermissions", "Provider Permissions", "String", "All", "", "", "false", "", "false", "", "", "", "", "", "", "ProviderPermissions", "", "", "", 

        "PWD", "PWD", "String", "", "", "", "false", "", "false", "PASSWORD", "", "", "", "", "", "PWD", "", "", "", 

        "Query", "Query", "String", "", "", "", "false", "Spark", "false", "", "2", "51", "", "", "", "Query", "", "", "", 

        "QueryCache", "Query Cache", "String", "", "", "", "false", "Caching", "false", "", "57", "40", "", "", "", "QueryCache", "", "", "", 

        "QueryEngineMode", "Query Engine Mode", "String", "CaseInsensitive", "CaseInsensitive,CaseSensitive", "", "false", "", "false", "", "", "", "", "", "", "QueryEngineMode", "", "", "", 

        "RefreshMetadataOnSchemaDiscovery", "Refresh Metadata On Schema Discovery", "boolean", "False", "", "", "false", "", "false", "", "", "", "", "", "", "RefreshMetadataOnSchemaDiscovery", "", "", "", 

        "RemarksReporting", "Remarks Reporting", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "RemarksReporting", "", "", "", 

        "ReplaceInvalidDatesWithNull", "Replace Invalid Dates With Null", "boolean", "False", "", "", "false", "", "false", "", "", "", "", "", "", "ReplaceInvalidDatesWithNull", "", "", "", 

        "ReplaceInvalidValuesWithNull", "Replace Invalid Values With Null", "boolean", "False", "", "", "false", "", "false", "", "", "", "", "", "", "ReplaceInvalidValuesWithNull", "", "", "", 

        "ReplicateIgnoreDeletedErrors", "Replicate Ignore Deleted Errors", "boolean", "False", "", "", "false", "Caching", "false", "", "58", "40", "", "", "", "ReplicateIgnoreDeletedErrors", "", "", "", 

        "ReplicateInterval", "Replicate Interval", "String", "", "", "", "false", "Caching", "false", "", "59", "40", "", "", "", "ReplicateInterval", "", "", "", 

        "ReplicateStartDate", "Replicate Start Date", "String", "", "", "", "false", "Caching", "false", "", "60", "40", "", "", "", "ReplicateStartDate", "", "", "", 

        "ReportMetadataExceptions", "Report Metadata Exceptions", "String", "None", "None,Fatal,All", "", "false", "", "false", "", "", "", "", "", "", "ReportMetadataExceptions", "", "", "", 

        "ReturnCatalog", "Return Catalog", "boolean", "", "", "", "false", "", "false", "", "", "", "", "", "", "ReturnCatalog", "", "", "", 

        "ReturnSchema", "Return Schema", "boolean", "", "", "", "false", "", "false", "", "", "", "", "", "", "ReturnSchema", "", "", "", 

        "ReturnViewsAsTables", "Return Views As Tables", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "ReturnViewsAsTables", "", "", "", 

        "SchemaCacheDuration", "Schema Cache Duration", "String", "3600", "", "", "false", "", "false", "", "", "", "", "", "", "SchemaCacheDuration", "", "", "", 

        "Scope", "Scope", "String", "", "", "", "false", "OAuth", "false", "", "16", "10", "AuthScheme=OAuth,OAuth2,OAuthJWT,AzureAD,AzureServicePrincipal,AzureServicePrincipalCert", "", "", "Scope", "", "", "", 

        "SelectMethod", "Select Method", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "SelectMethod", "", "", "", 

        "Serialization.Format", "Serialization.Format", "String", "", "", "", "false", "Spark", "false", "", "4", "51", "", "", "", "Serialization.Format", "", "", "", 

        "SetBigStringTryClob", "Set Big String Try Clob", "boolean", "", "", "", "false", "", "false", "", "", "", "", "", "", "SetBigStringTryClob", "", "", "", 

        "SQLDBMSName", "SQLDBMS Name", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "SQLDBMSName", "", "", "", 

        "SSLCert", "SSL Cert", "String", "", "", "", "false", "", "false", "SENSITIVE", "", "", "", "", "MULTILINE", "SSLCert", "", "", "", 

        "SupportAccessLinkedMode", "Support Access Linked Mode", "boolean", "True", "", "", "false", "", "false", "", "", "", "", "", "", "SupportAccessLinkedMode", "", "", "", 

        "SupportEnhancedSQL", "Support Enhanced SQL", "boolean", "true", "", "", "false", "", "false", "", "", "99", "", "", "", "SupportEnhancedSQL", "", "", "", 

        "SupportNativeDataType", "Support Native Data Type", "boolean", "False", "", "", "false", "", "false", "", "", "", "", "", "", "SupportNativeDataType", "", "", "", 

        "SupportsCatalogsInTableDefinitions", "Supports Catalogs In Table Definitions", "boolean", "False", "", "", "false", "", "false", "", "", "", "", "", "", "SupportsCatalogsInTableDefinitions", "", "", "", 

        "SupportsSchemasInTableDefinitions", "Supports Schemas In Table Definitions", "boolean", "False", "", "", "false", "", "false", "", "", "", "", "", "", "SupportsSchemasInTableDefinitions", "", "", "", 

        "TestPooledConnection", "Test Pooled Connection", "boolean", "False", "", "", "false", "", "false", "", "", "99", "", "", "", "TestPooledConnection", "", "", "", 

        "ThrowsKeyNotFound", "Throws Key Not Found", "boolean", "false", "", "", "false", "", "false", "", "", "", "", "", "", "ThrowsKeyNotFound", "", "", "", 

        "TimeStringFormat", "Time String Format", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "TimeStringFormat", "", "", "", 

        "TokenStoreContext", "Token Store Context", "String", "", "", "", "false", "OAuth", "false", "", "", "", "", "", "", "TokenStoreContext", "", "", "", 

        "TransactionAsBatch", "Transaction As Batch", "boolean", "false", "", "", "false", "", "false", "", "", "", "", "", "", "TransactionAsBatch", "", "", "", 

        "UID", "UID", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "UID", "", "", "", 

        "URL", "URL", "String", "", "", "", "false", "Authentication", "false", "", "2", "1", "", "", "", "URL", "", "", "", 

        "UseCacheInAccessLinkedMode", "Use Cache In Access Linked Mode", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "UseCacheInAccessLinkedMode", "", "", "", 

        "UseColumnLabelAsColumnName", "Use Column Label As Column Name", "boolean", "false", "", "", "false", "", "false", "", "", "", "", "", "", "UseColumnLabelAsColumnName", "", "", "", 

        "UseInternalSecurityAPI", "Use Internal Security API", "boolean", "", "", "", "false", "", "false", "", "", "", "", "", "", "UseInternalSecurityAPI", "", "", "", 

        "UsePlatformSSLValidator", "Use Platform SSL Validator", "boolean", "", "", "", "false", "", "false", "", "", "", "", "", "", "UsePlatformSSLValidator", "", "", "", 

        "UserId", "User Id", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "UserId", "", "", "", 

        "Username", "Username", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "Username", "", "", "", 

        "ValidateStoredProcedureParameters", "Validate Stored Procedure Parameters", "boolean", "True", "", "", "false", "", "false", "", "", "", "", "", "", "ValidateStoredProcedureParameters", "", "", "", 

        "WebServerTimeout", "Web Server Timeout", "int", "120", "", "", "false", "OAuth", "false", "", "", "", "", "", "", "WebServerTimeout", "", "", "", 
    };
    // Returns the array just stored in the field, so the first caller gets the same reference that
    // later calls receive from the early return. Worked lookup: BrowsableSchemas is the third row,
    // so it starts at 2 * 19 = 38, and its category "Schema" sits at 38 + 7 = 45. From
    // AllowNormalizeBitAsBool onward, rows have an empty description and "false" at offset 8,
    // while the earlier block has "true" there. Inserting or removing a single value anywhere
    // shifts every later row out of alignment.
    return properties;
  }
}
