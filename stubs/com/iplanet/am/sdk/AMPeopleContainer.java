// Stand-in for the Access Manager SDK: users are entries uid=<uid>,<container DN> of its directory.
package com.iplanet.am.sdk;

import com.iplanet.sso.Directory;
import com.iplanet.sso.SSOException;
import com.unboundid.ldap.sdk.Entry;
import com.unboundid.ldap.sdk.LDAPException;
import com.unboundid.ldap.sdk.RDN;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

public class AMPeopleContainer {
	private final String dn;

	AMPeopleContainer(String dn) {
		this.dn = dn;
	}

	// attributes maps each attribute name to a Set of values; returns the DNs created
	public Set createUsers(Map attributes) throws AMException, SSOException {
		String uid = (String) ((Set) attributes.get("uid")).iterator().next();
		Entry entry = new Entry(new RDN("uid", uid) + "," + dn);
		for (Object name : attributes.keySet()) {
			entry.addAttribute((String) name, (Set<String>) attributes.get(name));
		}
		try {
			Directory.get().add(entry);
			Directory.save();
		} catch (LDAPException e) {
			throw new AMException(e.getMessage());
		}
		return Collections.singleton(entry.getDN());
	}

	public void deleteUsers(Set dns) throws AMException, SSOException {
		try {
			for (Object userDN : dns) {
				Directory.get().delete((String) userDN);
				Directory.save();
			}
		} catch (LDAPException e) {
			throw new AMException(e.getMessage());
		}
	}
}
