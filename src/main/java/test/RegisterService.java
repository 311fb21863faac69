/*
 * Logs in through AuthContext with the LDAP module, answering name and password callbacks with
 * fixed values until no requirements remain. On success the SSO token is validated and opens an
 * AMStoreConnection. The user at a fixed DN is then looked up and assigned one service. SSO and AM
 * exceptions from that step are printed where they occur. Unlike the add tool, main ends without
 * System.exit.
 */
package test;

import com.iplanet.am.sdk.AMException;
import com.iplanet.am.sdk.AMStoreConnection;
import com.iplanet.am.sdk.AMUser;
import com.iplanet.sso.SSOException;
import com.iplanet.sso.SSOToken;
import com.iplanet.sso.SSOTokenManager;
import com.sun.identity.authentication.AuthContext;

import java.util.HashSet;
import java.util.Set;

import javax.security.auth.callback.Callback;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;

public class RegisterService {
	public RegisterService() {
	}

	public static void main(String[] args) {
		AMStoreConnection amConnection = null;
		SSOToken adminToken = null;
		try {
			AuthContext ac = new AuthContext("dc=sample,dc=example");
			ac.login(AuthContext.IndexType.MODULE_INSTANCE, "LDAP");
			Callback[] callbacks = null;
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
				// Called once per round even if getRequirements returned null, so the context sees
				// every submission before hasMoreRequirements is asked again.
				ac.submitRequirements(callbacks);
			}

			if (ac.getStatus() == AuthContext.Status.SUCCESS) {
				adminToken = ac.getSSOToken();
				SSOTokenManager mgr = SSOTokenManager.getInstance();
				mgr.validateToken(adminToken);
				amConnection = new AMStoreConnection(adminToken);
				System.out.println("登录SSO服务器成功");
				String userDN = "uid=authAddOne1234,ou=testcontain,dc=sample,dc=example";
				// the container is everything after the first RDN
				int iPos = userDN.indexOf(",");
				// containerDN is computed only for the printout. The user is fetched by the full
				// userDN.
				String containerDN = userDN.substring(iPos + 1);
				System.out.println("UserDN=" + userDN);
				System.out.println("containerDN=" + containerDN);
				if (amConnection != null) {
					try {
						AMUser amUser = amConnection.getUser(userDN);
						// Capacity 1 because exactly one service name is assigned.
						Set services = new HashSet(1);
						services.add("sampleTeacherService");
						// Other exception types thrown by getUser or assignServices escape this
						// try and are reported by the outer catch under the login-failure message.
						amUser.assignServices(services);
					} catch (SSOException e) {
						System.out.println("SSO异常：" + e.getMessage());
					} catch (AMException ex) {
						System.out.println("AM异常:" + ex.getMessage());
						ex.printStackTrace();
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

	}
}
