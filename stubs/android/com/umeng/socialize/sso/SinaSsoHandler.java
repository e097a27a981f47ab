// Stand-in for the Umeng social SDK 4.x SinaSsoHandler: only the members this app calls.
package com.umeng.socialize.sso;

public class SinaSsoHandler extends UMSsoHandler {
}
