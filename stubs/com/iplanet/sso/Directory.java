// Stand-in for the Access Manager SDK: its directory, an UnboundID in-memory server loaded from the
// LDIF file named by -Ddirectory.file (target/directory.ldif by default; the seed
// stubs/directory.ldif while that file does not exist) and written back to it after each change.
package com.iplanet.sso;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.sdk.LDAPException;

import java.io.File;

public class Directory {
	public static final String BASE = "dc=sample,dc=example";
	private static final File FILE = new File(System.getProperty("directory.file", "target/directory.ldif"));
	private static InMemoryDirectoryServer server;

	public static synchronized InMemoryDirectoryServer get() throws LDAPException {
		if (server == null) {
			InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig(BASE);
			config.setSchema(null);
			server = new InMemoryDirectoryServer(config);
			server.importFromLDIF(true, FILE.exists() ? FILE : new File("stubs/directory.ldif"));
		}
		return server;
	}

	public static synchronized void save() throws LDAPException {
		FILE.getAbsoluteFile().getParentFile().mkdirs();
		server.exportToLDIF(FILE.getPath(), true, true);
	}
}
