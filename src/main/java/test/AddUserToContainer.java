/*
 * Logs in through AuthContext with the LDAP module and creates one user in a people container.
 * Every name and password callback is answered with fixed values until no requirements remain. On
 * success the SSO token is validated and used to open an AMStoreConnection. The container DN is
 * then taken from a fixed user DN, and createUsers is called with a map from each attribute name
 * to a set of values. Each outcome is printed to the console.
 */
package test;

import com.iplanet.am.sdk.AMException;
import com.iplanet.am.sdk.AMPeopleContainer;
import com.iplanet.am.sdk.AMStoreConnection;
import com.iplanet.sso.SSOException;
import com.iplanet.sso.SSOToken;
import com.iplanet.sso.SSOTokenManager;
import com.sun.identity.authentication.AuthContext;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.security.auth.callback.Callback;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;

public class AddUserToContainer {
	public AddUserToContainer() {
	}

	public static void main(String[] args) {
		AMStoreConnection amConnection = null;
		SSOToken adminToken = null;
		try {
			AuthContext ac = new AuthContext("dc=sample,dc=example");
			ac.login(AuthContext.IndexType.MODULE_INSTANCE, "LDAP");
			Callback[] callbacks = null;
			// Each round fetches the pending callbacks, fills them and submits them back.
			// Callbacks that are neither NameCallback nor PasswordCallback are submitted unfilled.
			// The loop ends only when the context reports no more requirements, and only then is
			// the status checked.
			while (ac.hasMoreRequirements()) {
				callbacks = ac.getRequirements();

				if (callbacks != null) {
					for (int i = 0; i < callbacks.length; i++) {
						if (callbacks[i] != null) {
							if (callbacks[i] instanceof NameCallback) {
								NameCallback nc = (NameCallback) callbacks[i];
								nc.setName("TestUser1");
							} else if (callbacks[i] instanceof PasswordCallback) {
								PasswordCallback pc = (PasswordCallback) callbacks[i];
								pc.setPassword("1".toCharArray());
							}

						}
					}
				}
				ac.submitRequirements(callbacks);
			}

			if (ac.getStatus() == AuthContext.Status.SUCCESS) {
				adminToken = ac.getSSOToken();
				SSOTokenManager mgr = SSOTokenManager.getInstance();
				// An invalid token makes validateToken throw, which lands in the outer catch, so
				// the store connection is built only from a token that passed.
				mgr.validateToken(adminToken);
				amConnection = new AMStoreConnection(adminToken);
				System.out.println("登录SSO服务器成功");
				String userDN = "uid=authAddOne1234,ou=testcontain,dc=sample,dc=example";
				// the container is everything after the first RDN
				int iPos = userDN.indexOf(",");
				// For the DN above, the first comma follows "uid=authAddOne1234", so containerDN
				// becomes "ou=testcontain,dc=sample,dc=example". With no comma, indexOf gives -1
				// and substring(0) returns the whole DN.
				String containerDN = userDN.substring(iPos + 1);
				System.out.println("UserDN=" + userDN);
				System.out.println("containerDN=" + containerDN);
				if (amConnection != null) {
					try {
						AMPeopleContainer container = amConnection.getPeopleContainer(containerDN);

						// The uid put in this map differs from the one in userDN. The DN only
						// locates the container, and the new user's identity comes from these
						// attribute sets.
						Map attrMap = new HashMap();

						Set uidSet = new HashSet();
						uidSet.add("test111111");
						attrMap.put("uid", uidSet);

						Set cnSet = new HashSet();
						cnSet.add("test");
						attrMap.put("cn", cnSet);

						Set pwdSet = new HashSet();
						pwdSet.add("1");
						attrMap.put("userpassword", pwdSet);

						if (container != null) {
							// A null result counts as failure. Both branches return from main, so
							// the System.exit(0) at the end is reached only after a caught
							// exception or a failed login.
							Set set = container.createUsers(attrMap);
							if (set == null) {
								System.out.println("添加失败");
								return;
							} else {
								System.out.println("添加成功");
								return;
							}
						} else {
							System.out.println("添加失败");
							return;
						}
					} catch (SSOException e) {
						System.out.println("SSO异常：" + e.getMessage());
					} catch (AMException ex) {
						System.out.println("AM异常:" + ex.getMessage());
					} catch (Exception e) {
						System.out.println("异常:" + e.getMessage());
						e.printStackTrace();
					}
				} else {
					System.out.println("为空");
				}
			} else {
				System.out.println("登录SSO服务器失败");
			}
		} catch (Exception e) {
			System.out.println("登录SSO服务器异常：" + e);
		}
		System.exit(0);
	}
}
