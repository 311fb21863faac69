/*
 * Rebuilds an SSO session from a token ID string through SSOTokenManager. It opens an
 * AMStoreConnection only if isValidToken accepts the token. main works with its own local
 * connection rather than the instance fields.
 */
package test;

import com.iplanet.am.sdk.AMStoreConnection;
import com.iplanet.sso.SSOToken;
import com.iplanet.sso.SSOTokenManager;

public class TestCreateConnection {
    private SSOToken adminToken = null;
    private AMStoreConnection amConnection = null;

    public TestCreateConnection() {
    }

    public static void main(String[] args) {
        try {
            AMStoreConnection amConnection = null;
            SSOTokenManager mgr = SSOTokenManager.getInstance();

            SSOToken stoken = mgr.createSSOToken(
                "YOUR_SSO_TOKEN_ID");
            // A false result takes the else branch; exceptions from createSSOToken or the
            // connection go to the catch.
            if (mgr.isValidToken(stoken)) {
                amConnection = new AMStoreConnection(stoken);
                System.out.println("登录SSO服务器成功");
            } else {
                System.out.println("创建SSOToken无效");
            }

        } catch (Exception e) {
            System.out.println("登录SSO服务器异常：" + e);
        }
    }
}
