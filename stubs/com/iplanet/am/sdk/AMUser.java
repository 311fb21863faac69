// Stand-in for the Access Manager SDK: assigned services are recorded on the user's entry (assignedService).
package com.iplanet.am.sdk;

import com.iplanet.sso.Directory;
import com.iplanet.sso.SSOException;
import com.unboundid.ldap.sdk.LDAPException;
import com.unboundid.ldap.sdk.Modification;
import com.unboundid.ldap.sdk.ModificationType;

import java.util.Set;

public class AMUser {
	private final String dn;

	AMUser(String dn) {
		this.dn = dn;
	}

	public void assignServices(Set serviceNames) throws AMException, SSOException {
		try {
			Directory.get().modify(dn, new Modification(ModificationType.ADD, "assignedService",
					(String[]) serviceNames.toArray(new String[0])));
			Directory.save();
		} catch (LDAPException e) {
			throw new AMException(e.getMessage());
		}
	}
}
