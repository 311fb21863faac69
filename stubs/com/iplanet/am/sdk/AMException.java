// Stand-in for the Access Manager SDK.
package com.iplanet.am.sdk;

public class AMException extends Exception {
	public AMException(String message) {
		super(message);
	}
}
