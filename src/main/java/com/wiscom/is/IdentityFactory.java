/*
 * Reads org, user and password from a properties file on the classpath once. Each later
 * getIdentityManager call passes them to a new IdentityManager, which logs in again.
 */
package com.wiscom.is;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class IdentityFactory {
	private Properties properties;

	private IdentityFactory(Properties properties) {
		this.properties = properties;
	}

	// name is a settings file on the classpath, such as client.properties
	public static IdentityFactory createFactory(String name) throws IOException {
		Properties properties = new Properties();
		// A name not found on the classpath gives a null stream, so load throws
		// NullPointerException rather than IOException.
		try (InputStream in = IdentityFactory.class.getClassLoader().getResourceAsStream(name)) {
			properties.load(in);
		}
		return new IdentityFactory(properties);
	}

	public IdentityManager getIdentityManager() throws Exception {
		return new IdentityManager(properties.getProperty("org"), properties.getProperty("user"),
				properties.getProperty("password"));
	}
}
