// Stand-in for the Access Manager SDK: a token, known by the ID of its session.
package com.iplanet.sso;

public class SSOToken {
	final String tokenID;

	SSOToken(String tokenID) {
		this.tokenID = tokenID;
	}
}
