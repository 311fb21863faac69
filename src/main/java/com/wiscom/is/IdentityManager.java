/*
 * Logs in once, in the constructor, and keeps the resulting store connection for every later call
 * on users under the organization DN or a given people container. Login answers every name
 * callback with the user name and every password callback with the password until AuthContext asks
 * for nothing more, and throws SSOException unless the final status is SUCCESS. The add, delete
 * and register methods catch AMException and SSOException and report failure as false, while
 * isUserExist lets both propagate.
 */
package com.wiscom.is;

import com.iplanet.am.sdk.AMConstants;
import com.iplanet.am.sdk.AMException;
import com.iplanet.am.sdk.AMStoreConnection;
import com.iplanet.sso.SSOException;
import com.sun.identity.authentication.AuthContext;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.security.auth.callback.Callback;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;

public class IdentityManager {
	private String orgDN;
	private AMStoreConnection amConnection;

	// Logs in to the SSO server through the "LDAP" module instance, as AddUserToContainer does.
	IdentityManager(String orgDN, String name, String password) throws Exception {
		this.orgDN = orgDN;
		AuthContext ac = new AuthContext(orgDN);
		ac.login(AuthContext.IndexType.MODULE_INSTANCE, "LDAP");
		while (ac.hasMoreRequirements()) {
			Callback[] callbacks = ac.getRequirements();
			for (int i = 0; i < callbacks.length; i++) {
				if (callbacks[i] instanceof NameCallback) {
					((NameCallback) callbacks[i]).setName(name);
				} else if (callbacks[i] instanceof PasswordCallback) {
					((PasswordCallback) callbacks[i]).setPassword(password.toCharArray());
				}
			}
			ac.submitRequirements(callbacks);
		}
		if (ac.getStatus() != AuthContext.Status.SUCCESS) {
			throw new SSOException("登录SSO服务器失败");
		}
		amConnection = new AMStoreConnection(ac.getSSOToken());
	}

	public boolean isUserExist(String uid) throws AMException, SSOException {
		// uid is passed as the search pattern, so any wildcard characters in it are matched as
		// such rather than literally.
		return !amConnection.getOrganization(orgDN).searchUsers(uid, AMConstants.SCOPE_SUB).isEmpty();
	}

	// attrs maps each attribute name to a String[] of its values
	public boolean addUserToPeopleContainer(String uid, Map attrs, String containerDN) {
		Map attrMap = new HashMap();
		for (Iterator it = attrs.keySet().iterator(); it.hasNext();) {
			Object name = it.next();
			// Each String[] value becomes a Set, the form createUsers takes; a value that is not a
			// String[] throws ClassCastException, which the catch below does not cover.
			attrMap.put(name, new HashSet(Arrays.asList((String[]) attrs.get(name))));
		}
		try {
			return !amConnection.getPeopleContainer(containerDN).createUsers(attrMap).isEmpty();
		} catch (AMException | SSOException e) {
			return false;
		}
	}

	public boolean deleteUserFromPeopleContainer(String uid, String containerDN) {
		try {
			// The deleted DN is built from its parts, e.g. u1 in
			// ou=testcontain,dc=sample,dc=example gives
			// uid=u1,ou=testcontain,dc=sample,dc=example, so a user stored under another RDN is
			// not addressed.
			amConnection.getPeopleContainer(containerDN).deleteUsers(Collections.singleton("uid=" + uid + "," + containerDN));
			return true;
		} catch (AMException | SSOException e) {
			return false;
		}
	}

	public boolean registerServiceForUser(String uid, String serviceName) {
		try {
			Set dns = amConnection.getOrganization(orgDN).searchUsers(uid, AMConstants.SCOPE_SUB);
			if (dns.isEmpty()) {
				return false;
			}
			// When several users match, only the first DN the unordered set yields gets the
			// service.
			amConnection.getUser((String) dns.iterator().next()).assignServices(Collections.singleton(serviceName));
			return true;
		} catch (AMException | SSOException e) {
			return false;
		}
	}
}
