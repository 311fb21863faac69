// Stand-in for the Access Manager SDK.
package com.iplanet.sso;

public class SSOException extends Exception {
	public SSOException(String message) {
		super(message);
	}
}
