package BelsaNex;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.PrivilegedExceptionAction;
import java.util.HashMap;
import java.util.Map;
import javax.security.auth.Subject;
import javax.security.auth.callback.Callback;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.login.AppConfigurationEntry;
import javax.security.auth.login.Configuration;
import javax.security.auth.login.LoginContext;
import org.ietf.jgss.GSSContext;
import org.ietf.jgss.GSSCredential;
import org.ietf.jgss.GSSManager;
import org.ietf.jgss.GSSName;
import org.ietf.jgss.Oid;

/**
 * Kerberos client context of one logon, backed by the JDK's org.ietf.jgss: logs the principal on to the KDC
 * (keytab, ticket cache or password) and steps the GSS initiator context.
 */
class KerberosConfig {
	private final ConnectionConfig owner;
	private final KerberosSettings settings = KerberosSettingsFactory.create();
	private boolean enabled;
	private Subject subject;
	private GSSContext context;
	private byte[] outputToken;

	/** The client principal of the logon. */
	static final class Principal {
		private final String name;

		Principal(String name) {
			this.name = name;
		}

		String getName() {
			return name;
		}
	}

	KerberosConfig(ConnectionConfig owner) throws Exception {
		this.owner = owner;
		KerberosProperties.addKerberosOptions(settings, owner);
	}

	void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	/** The client principal: KerberosUser, else User (qualified with KerberosRealm). */
	Principal getPrincipal() {
		String user = Utils.coalesce(settings.get("KerberosUser"), owner.get("User"));
		String realm = settings.get("KerberosRealm");
		if (!Utils.isEmpty(user) && user.indexOf('@') < 0 && !Utils.isEmpty(realm)) {
			user = user + "@" + realm;
		}
		return new Principal(user);
	}

	/** Steps the initiator context with the acceptor's token (empty for the first step). */
	void step(byte[] token) throws Exception {
		if (!enabled) {
			throw new GssException("Kerberos is not enabled.");
		}
		if (context == null) {
			login();
			context = Subject.doAs(subject, (PrivilegedExceptionAction<GSSContext>) this::createContext);
		}
		if (context.isEstablished()) {
			outputToken = null;
			return;
		}
		final byte[] in = token == null ? new byte[0] : token;
		outputToken = Subject.doAs(subject, (PrivilegedExceptionAction<byte[]>) () -> context.initSecContext(in, 0, in.length));
	}

	/** The token to send to the acceptor after the last step (empty when there is none). */
	byte[] getToken() {
		return outputToken == null ? new byte[0] : outputToken;
	}

	GSSContext getContext() {
		return context;
	}

	private GSSContext createContext() throws Exception {
		GSSManager manager = GSSManager.getInstance();
		Oid krb5 = GssAuthenticator.mechanismOid();
		String spn = settings.get("KerberosSPN");
		if (Utils.isEmpty(spn)) {
			spn = "hdb/" + owner.get("Server");
		}
		GSSName server = spn.indexOf('/') >= 0 || spn.indexOf('@') < 0
				? manager.createName(qualify(spn), GssAuthenticator.nameTypeOid(), krb5)
				: manager.createName(spn, GSSName.NT_HOSTBASED_SERVICE, krb5);
		GSSCredential credential = manager.createCredential(null, GSSCredential.DEFAULT_LIFETIME, krb5, GSSCredential.INITIATE_ONLY);
		GSSContext ctx = manager.createContext(server, krb5, credential, GSSContext.DEFAULT_LIFETIME);
		ctx.requestMutualAuth(true);
		ctx.requestCredDeleg(Utils.toBoolean(settings.get("KerberosForwardable"), false));
		return ctx;
	}

	private String qualify(String name) {
		String realm = Utils.coalesce(settings.get("KerberosServiceRealm"), settings.get("KerberosRealm"));
		return name.indexOf('@') < 0 && !Utils.isEmpty(realm) ? name + "@" + realm : name;
	}

	private void login() throws Exception {
		writeKrb5Conf();
		final String principal = getPrincipal().getName();
		final Map<String, String> options = new HashMap<String, String>();
		options.put("refreshKrb5Config", "true");
		options.put("isInitiator", "true");
		options.put("storeKey", "false");
		if (!Utils.isEmpty(principal)) {
			options.put("principal", principal);
		}
		String keytab = settings.get("kerberoskeytabfile");
		String cache = settings.get("KerberosTicketCache");
		if (!Utils.isEmpty(keytab)) {
			options.put("useKeyTab", "true");
			options.put("keyTab", keytab);
			options.put("doNotPrompt", "true");
		} else if (!Utils.isEmpty(cache)) {
			options.put("useTicketCache", "true");
			options.put("ticketCache", cache);
			options.put("doNotPrompt", "true");
		}
		final String password = owner.get("Password");
		Configuration jaas = new Configuration() {
			@Override
			public AppConfigurationEntry[] getAppConfigurationEntry(String name) {
				return new AppConfigurationEntry[] { new AppConfigurationEntry("com.sun.security.auth.module.Krb5LoginModule",
						AppConfigurationEntry.LoginModuleControlFlag.REQUIRED, options) };
			}
		};
		Subject s = new Subject();
		LoginContext login = new LoginContext("BelsaNex", s, callbacks -> {
			for (Callback cb : callbacks) {
				if (cb instanceof NameCallback) {
					((NameCallback) cb).setName(principal);
				} else if (cb instanceof PasswordCallback) {
					((PasswordCallback) cb).setPassword(password == null ? new char[0] : password.toCharArray());
				}
			}
		}, jaas);
		login.login();
		subject = s;
	}

	/** Points the JDK's Kerberos at the KDC of KerberosKDC/KerberosKDCPort/KerberosRealm (TCP when KerberosUseTCP). */
	private void writeKrb5Conf() throws Exception {
		String kdc = settings.get("KerberosKDC");
		String realm = settings.get("KerberosRealm");
		if (Utils.isEmpty(kdc) || Utils.isEmpty(realm)) {
			return;
		}
		String port = Utils.coalesce(settings.get("KerberosKDCPort"), "88");
		StringBuilder conf = new StringBuilder();
		conf.append("[libdefaults]\n default_realm = ").append(realm).append('\n');
		conf.append(" dns_lookup_kdc = false\n dns_lookup_realm = false\n");
		if (Utils.toBoolean(settings.get("KerberosUseTCP"), false)) {
			conf.append(" udp_preference_limit = 1\n");
		}
		conf.append(" forwardable = ").append(Utils.toBoolean(settings.get("KerberosForwardable"), false)).append('\n');
		conf.append("[realms]\n ").append(realm).append(" = {\n  kdc = ").append(kdc.indexOf(':') < 0 ? kdc + ":" + port : kdc).append("\n }\n");
		File file = File.createTempFile("krb5", ".conf");
		file.deleteOnExit();
		Files.write(file.toPath(), conf.toString().getBytes(StandardCharsets.UTF_8));
		System.setProperty("java.security.krb5.conf", file.getAbsolutePath());
	}
}
