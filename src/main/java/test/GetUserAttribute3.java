/*
 * Command-line tool that reads args[0] as the action and runs it through an IdentityManager built
 * from client.properties. Arguments are read by position: option names sit at odd indexes and are
 * skipped, and values are taken from even indexes.
 */
package test;

import com.wiscom.is.IdentityFactory;
import com.wiscom.is.IdentityManager;

import java.util.HashMap;
import java.util.Map;

public class GetUserAttribute3 {
	public static void main(String args[]) throws Exception {
		// Index 4 must exist. For example, "del -uid u1 -container ou=x" has five entries, giving
		// uid args[2]="u1" and container args[4]="ou=x".
		if (args.length > 4) {
			IdentityFactory factory = IdentityFactory.createFactory("client.properties");
			IdentityManager idMgr = factory.getIdentityManager();
			String uid = args[2];
			String method = args[0];
			if (idMgr.isUserExist(uid)) {
				if (method.equals("add")) {
					System.out.println("用户已经存在!");
				} else if (method.equals("del")) {
					if (idMgr.deleteUserFromPeopleContainer(uid, args[4])) {
						System.out.println("删除成功！");
					} else {
						System.out.println("删除失败！");
					}
				} else {
					// Any action other than add or del, such as reg, treats args[4] as the service
					// name.
					if (idMgr.registerServiceForUser(uid, args[4])) {
						System.out.println("注册服务成功");
					} else {
						System.out.println("注册服务失败");
					}
				}
			} else {
				// Add needs exactly nine entries: cn at args[4], password at args[6] and container
				// at args[8], each wrapped in a one-element String array.
				if (method.equals("add") && args.length == 9) {
					Map map = new HashMap();
					map.put("uid", new String[] { uid });
					map.put("cn", new String[] { args[4] });
					map.put("userpassword", new String[] { args[6] });
					if (idMgr.addUserToPeopleContainer(uid, map, args[8])) {
						System.out.println("添加成功！");
					} else {
						System.out.println("添加失败!");
					}
				} else {
					System.out.println("用户不存在");
				}
			}
		} else {
			System.out.println("Useage:\nrun add -uid uidvalue -cn cnValue -pwd pwdValue -container containerDN\n"
					+ "run del -uid uidValue -container containerDN\n" + "run reg -uid uidValue -service serviceName\n");
		}
		System.exit(0);
	}
}
