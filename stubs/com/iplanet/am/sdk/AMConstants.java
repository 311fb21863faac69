// Stand-in for the Access Manager SDK.
package com.iplanet.am.sdk;

public interface AMConstants {
	int SCOPE_SUB = 2;
}
