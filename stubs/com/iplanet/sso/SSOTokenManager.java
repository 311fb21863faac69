// Stand-in for the Access Manager SDK: a token is valid while its ID is recorded as a session
// (sessionID) on an entry of the stand-in's directory.
package com.iplanet.sso;

import com.unboundid.ldap.sdk.Filter;
import com.unboundid.ldap.sdk.LDAPException;
import com.unboundid.ldap.sdk.SearchScope;

public class SSOTokenManager {
	private static final SSOTokenManager instance = new SSOTokenManager();

	public static SSOTokenManager getInstance() {
		return instance;
	}

	public SSOToken createSSOToken(String tokenID) {
		return new SSOToken(tokenID);
	}

	public boolean isValidToken(SSOToken token) {
		try {
			return Directory.get().searchForEntry(Directory.BASE, SearchScope.SUB,
					Filter.createEqualityFilter("sessionID", token.tokenID)) != null;
		} catch (LDAPException e) {
			return false;
		}
	}

	public void validateToken(SSOToken token) throws SSOException {
		if (!isValidToken(token)) {
			throw new SSOException("Invalid session ID " + token.tokenID);
		}
	}
}
