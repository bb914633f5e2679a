package org.egret.plugin.sdk;

import android.net.Uri;
import android.util.Log;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Reports logins and logouts to the game's server, whose address is the system property
 * "game.server".
 */
public class UrlRequest {
	public static final String SERVER = "game.server";

	public static void doLogin(CCZUserInfo userInfo, String uid, String msg) {
		send("login", userInfo, "&uid=" + Uri.encode(uid) + "&msg=" + Uri.encode(msg));
	}

	public static void doLogOut(CCZUserInfo userInfo) {
		send("logout", userInfo, "");
	}

	/** Sends on its own thread, as Android wants, and returns once the server has answered. */
	private static void send(String action, CCZUserInfo userInfo, String extra) {
		final String url = System.getProperty(SERVER, "https://203.0.113.1") + "/" + action
				+ "?imei=" + Uri.encode(userInfo.p_imei) + "&brand=" + Uri.encode(userInfo.p_brand)
				+ "&ip=" + Uri.encode(userInfo.client_ip) + extra;
		Thread thread = new Thread() {
			@Override
			public void run() {
				try {
					HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
					Log.d("UrlRequest", url + " " + connection.getResponseCode());
					connection.disconnect();
				} catch (Exception e) {
					Log.e("UrlRequest", url, e);
				}
			}
		};
		thread.start();
		try {
			thread.join();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
