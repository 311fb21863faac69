// Stand-in for the Access Manager SDK: login with a uid under the organization and its password,
// checked by a bind to the stand-in's directory; a success records a new session on the user's entry.
package com.sun.identity.authentication;

import com.iplanet.sso.Directory;
import com.iplanet.sso.SSOToken;
import com.iplanet.sso.SSOTokenManager;
import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.sdk.Filter;
import com.unboundid.ldap.sdk.LDAPException;
import com.unboundid.ldap.sdk.Modification;
import com.unboundid.ldap.sdk.ModificationType;
import com.unboundid.ldap.sdk.SearchResultEntry;
import com.unboundid.ldap.sdk.SearchScope;

import java.util.UUID;

import javax.security.auth.callback.Callback;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;

public class AuthContext {
	public static class IndexType {
		public static final IndexType MODULE_INSTANCE = new IndexType();
	}

	public static class Status {
		public static final Status SUCCESS = new Status();
		public static final Status FAILED = new Status();
	}

	private final String orgDN;
	private Callback[] requirements;
	private Status status;
	private SSOToken token;

	public AuthContext(String orgDN) {
		this.orgDN = orgDN;
	}

	/**
	 * Both arguments are ignored here: every login asks for exactly a name and then a password,
	 * whereas the Access Manager AuthContext runs the named module instance and asks for whatever
	 * callbacks that module needs.
	 */
	public void login(IndexType indexType, String indexName) {
		requirements = new Callback[] { new NameCallback("User Name: "), new PasswordCallback("Password: ", false) };
	}

	public boolean hasMoreRequirements() {
		return requirements != null;
	}

	public Callback[] getRequirements() {
		return requirements;
	}

	public void submitRequirements(Callback[] callbacks) {
		requirements = null;
		status = Status.FAILED;
		try {
			InMemoryDirectoryServer directory = Directory.get();
			SearchResultEntry user = directory.searchForEntry(orgDN, SearchScope.SUB,
					Filter.createEqualityFilter("uid", ((NameCallback) callbacks[0]).getName()));
			if (user != null) {
				directory.bind(user.getDN(), new String(((PasswordCallback) callbacks[1]).getPassword()));
				String tokenID = UUID.randomUUID().toString();
				directory.modify(user.getDN(), new Modification(ModificationType.ADD, "sessionID", tokenID));
				Directory.save();
				token = SSOTokenManager.getInstance().createSSOToken(tokenID);
				status = Status.SUCCESS;
			}
		} catch (LDAPException e) {
			// a wrong name or password leaves the status FAILED
		}
	}

	public Status getStatus() {
		return status;
	}

	public SSOToken getSSOToken() {
		return token;
	}
}
