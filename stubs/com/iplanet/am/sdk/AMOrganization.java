// Stand-in for the Access Manager SDK: an organization of its directory.
package com.iplanet.am.sdk;

import com.iplanet.sso.Directory;
import com.iplanet.sso.SSOException;
import com.unboundid.ldap.sdk.LDAPException;
import com.unboundid.ldap.sdk.SearchResultEntry;
import com.unboundid.ldap.sdk.SearchScope;

import java.util.HashSet;
import java.util.Set;

public class AMOrganization {
	private final String dn;

	AMOrganization(String dn) {
		this.dn = dn;
	}

	// the DNs of the users whose uid matches the wildcard, at level AMConstants.SCOPE_SUB or another LDAP scope
	public Set searchUsers(String wildcard, int level) throws AMException, SSOException {
		Set dns = new HashSet();
		try {
			for (SearchResultEntry entry : Directory.get().search(dn, SearchScope.valueOf(level), "(uid=" + wildcard + ")")
					.getSearchEntries()) {
				dns.add(entry.getDN());
			}
		} catch (LDAPException e) {
			throw new AMException(e.getMessage());
		}
		return dns;
	}
}
