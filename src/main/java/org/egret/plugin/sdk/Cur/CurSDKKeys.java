/*
 * Holds the string names exchanged with the game engine. CurOperator.init() registers under
 * CALL_JAVA_ON_EGRETLOGIN, and its send methods pass the CALL_JS_ keys to callEgretInterface, so
 * those values must match the script side's names.
 */
package org.egret.plugin.sdk.Cur;

public class CurSDKKeys {
	public static final String CALL_JAVA_ON_EGRETLOGIN = "on_egret_login";

	public static final String CALL_JAVA_ON_YYBCHANGE = "cribug_call_YYBCHANGE";
	public static final String CALL_JAVA_ON_WDJUSERINFO = "wdj_userinfo";
	public static final String CALL_JAVA_ON_QQLOGIN = "cribug_call_qqlogin";
	public static final String CALL_JAVA_ON_WXLOGIN = "cribug_call_wxlogin";


	public static final String CALL_JS_SEND_YYB_LOGIN = "send_yyb_login";
	public static final String CALL_JS_SEND_UID = "send_uid";
	public static final String CALL_JS_SEND_TOKEN = "send_token";
	public static final String CALL_JS_CHANGE_ROLE = "change_role";

}
