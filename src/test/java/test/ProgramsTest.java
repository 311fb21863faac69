/*
 * Checks the command-line programs end to end against the LDIF-backed directory. run launches a
 * fresh JVM with this test's classpath, points directory.file into the temporary folder, and
 * collects stdout and stderr as one UTF-8 text. entry then reads the saved file back to see what a
 * program stored, and manage is shorthand for running GetUserAttribute3.
 */
package test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

// Runs each program's main as its users do, in a child JVM: AddUserToContainer and GetUserAttribute3
// end in System.exit. Each test starts from the seed directory, in a file of its own.
public class ProgramsTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private static final String CONTAINER = "ou=testcontain,dc=sample,dc=example";

	private File directory() {
		return new File(folder.getRoot(), "directory.ldif");
	}

	private String run(String mainClass, String... args) throws Exception {
		// java.home picks the same Java as the running test, and the UTF-8 default charset is
		// meant to match the decoding of the child's Chinese output below.
		List<String> command = new ArrayList<>(Arrays.asList(System.getProperty("java.home") + "/bin/java",
				"-Dfile.encoding=UTF-8", "-Ddirectory.file=" + directory(), "-cp",
				System.getProperty("java.class.path"), "test." + mainClass));
		command.addAll(Arrays.asList(args));
		Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
		// Reading to end of stream before waitFor drains the pipe, so a child that prints a lot
		// cannot stall on a full buffer; the exit code is never checked, only the text.
		String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		process.waitFor();
		return output;
	}

	// the lines of the entry of the user uid in ou=testcontain, or null when there is none
	private String entry(String uid) throws Exception {
		// Splitting on the user's dn line leaves that entry and everything after it in parts[1],
		// and cutting at the first blank line keeps only its attribute lines; this needs the
		// export to use \n line ends and blank lines between entries.
		String[] parts = Files.readString(directory().toPath()).split("dn: uid=" + uid + "," + CONTAINER + "\n");
		return parts.length < 2 ? null : parts[1].split("\n\n")[0];
	}

	private String manage(String... args) throws Exception {
		return run("GetUserAttribute3", args);
	}

	@Test
	public void addUserToContainerAddsTheUserOnce() throws Exception {
		String output = run("AddUserToContainer");
		// The second identical run must fail inside the SDK because the entry written by the first
		// run now exists.
		assertTrue(output, output.startsWith("登录SSO服务器成功\nUserDN=uid=authAddOne1234,ou=testcontain,dc=sample,dc=example\n"
				+ "containerDN=ou=testcontain,dc=sample,dc=example\n添加成功\n"));
		assertTrue(entry("test111111").contains("cn: test\n"));
		output = run("AddUserToContainer");
		assertTrue(output, output.contains("AM异常:") && output.contains("already exists"));
	}

	@Test
	public void registerServiceAssignsTheServiceToAnExistingUser() throws Exception {
		// Before any user exists the run reports a missing entry; once manage has added
		// authAddOne1234, the same run must print no exception and leave the service on the entry.
		String output = run("RegisterService");
		assertTrue(output, output.contains("AM异常:") && output.contains("does not exist"));
		manage("add", "-uid", "authAddOne1234", "-cn", "A", "-pwd", "p", "-container", CONTAINER);
		output = run("RegisterService");
		assertFalse(output, output.contains("异常"));
		assertTrue(entry("authAddOne1234").contains("assignedService: sampleTeacherService"));
	}

	@Test
	public void testCreateConnectionRefusesAnUnknownTokenID() throws Exception {
		assertEquals("创建SSOToken无效\n", run("TestCreateConnection"));
	}

	@Test
	public void testURLPrintsItsDecodedLiteral() throws Exception {
		assertEquals("YOUR_ENCODED_SSO_TOKEN\n", run("TestURL"));
	}

	@Test
	public void getUserAttribute3AddsAUserOnceIntoAnExistingContainer() throws Exception {
		// The three runs cover a new user, the same uid again in the same container, and a
		// container absent from the directory.
		assertEquals("添加成功！\n", manage("add", "-uid", "u1", "-cn", "Name", "-pwd", "secret", "-container", CONTAINER));
		assertTrue(entry("u1").contains("cn: Name\n") && entry("u1").contains("userpassword: secret"));
		assertEquals("用户已经存在!\n", manage("add", "-uid", "u1", "-cn", "Name", "-pwd", "secret", "-container", CONTAINER));
		assertEquals("添加失败!\n", manage("add", "-uid", "u2", "-cn", "Name", "-pwd", "secret", "-container", "ou=none,dc=sample,dc=example"));
	}

	@Test
	public void getUserAttribute3DeletesAUserFromItsOwnContainer() throws Exception {
		manage("add", "-uid", "u1", "-cn", "Name", "-pwd", "secret", "-container", CONTAINER);
		// A uid never added is reported missing, a real user in the wrong container fails, and
		// only its own container removes the entry, after which entry finds nothing.
		assertEquals("用户不存在\n", manage("del", "-uid", "u2", "-container", CONTAINER));
		assertEquals("删除失败！\n", manage("del", "-uid", "u1", "-container", "ou=other,dc=sample,dc=example"));
		assertEquals("删除成功！\n", manage("del", "-uid", "u1", "-container", CONTAINER));
		assertEquals(null, entry("u1"));
	}

	@Test
	public void getUserAttribute3RegistersAServiceForAnExistingUser() throws Exception {
		assertEquals("用户不存在\n", manage("reg", "-uid", "u1", "-service", "sampleTeacherService"));
		manage("add", "-uid", "u1", "-cn", "Name", "-pwd", "secret", "-container", CONTAINER);
		assertEquals("注册服务成功\n", manage("reg", "-uid", "u1", "-service", "sampleTeacherService"));
		assertTrue(entry("u1").contains("assignedService: sampleTeacherService"));
	}

	@Test
	public void getUserAttribute3PrintsItsUsageForFewerThanFiveArguments() throws Exception {
		// Four arguments after the program name, fewer than five, must print the usage text
		// instead of acting.
		assertTrue(manage("add", "-uid", "u1", "-cn").startsWith("Useage:\nrun add -uid"));
	}
}
