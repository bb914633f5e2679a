package org.egret.plugin.sdk;

/**
 * The device's details, reported to the game's server.
 */
public class CCZUserInfo {
	public String p_imei;
	public String p_brand;
	public String client_ip;
}
