// Stand-in for the Access Manager SDK: a connection to the stand-in's directory, opened with a valid token.
package com.iplanet.am.sdk;

import com.iplanet.sso.SSOException;
import com.iplanet.sso.SSOToken;
import com.iplanet.sso.SSOTokenManager;

public class AMStoreConnection {
	public AMStoreConnection(SSOToken token) throws SSOException {
		SSOTokenManager.getInstance().validateToken(token);
	}

	public AMPeopleContainer getPeopleContainer(String dn) throws SSOException {
		return new AMPeopleContainer(dn);
	}

	public AMUser getUser(String dn) throws SSOException {
		return new AMUser(dn);
	}

	public AMOrganization getOrganization(String orgDN) throws SSOException {
		return new AMOrganization(orgDN);
	}
}
