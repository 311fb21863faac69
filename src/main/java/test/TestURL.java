/*
 * Decodes a URL-encoded token string using the GB2312 charset and prints the result.
 */
package test;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class TestURL {

  public static void main (String[] args) {
    try {
	String test = URLDecoder.decode("YOUR_ENCODED_SSO_TOKEN","GB2312");
	System.out.println(test);
    }catch(UnsupportedEncodingException se) {
        se.printStackTrace();
    }
  }
}
