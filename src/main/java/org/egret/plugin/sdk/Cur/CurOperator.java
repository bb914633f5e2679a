/*
 * Bridges an Egret game engine and a host activity in both directions. The constructor keeps weak
 * references to both. init() registers named callbacks on the engine, and each callback forwards
 * its message to a method of the activity. The send methods push messages the other way through
 * callEgretInterface. Each callback and send method re-checks its weak reference, so after either
 * object is collected, or when the constructor got a null, the call does nothing. The named
 * callbacks exist only after init() has run.
 */
package org.egret.plugin.sdk.Cur;

import android.util.Log;

import com.briratia.sy.baidu.cribugapp;

import java.lang.ref.WeakReference;

import org.egret.egretframeworknative.engine.EgretGameEngine;
import org.egret.plugin.sdk.UrlRequest;

public class CurOperator {
	private WeakReference<cribugapp> wrfCribugapp;
	private WeakReference<EgretGameEngine> wrfGameEngine;

	/**
	 * If either argument is null, both fields stay null, so init() registers nothing and every
	 * send method is a no-op.
	 */
	public CurOperator(cribugapp activity, EgretGameEngine gameEngine) {
		super();
		if (gameEngine != null && activity != null) {
			wrfCribugapp = new WeakReference<cribugapp>(activity);
			this.wrfGameEngine = new WeakReference<EgretGameEngine>(gameEngine);
		}
	}

	public void init() {
		// The engine is fetched once and reused for all five registrations; if it has already been
		// collected, no callback is registered.
		if (wrfGameEngine != null&&wrfGameEngine.get() != null) {
			EgretGameEngine engine = wrfGameEngine.get();
			engine.setRuntimeInterface(CurSDKKeys.CALL_JAVA_ON_EGRETLOGIN,
					new ISDKInterface() {
						@Override
						public void callback(String msg) {
							Log.d("UcOperator", msg);
							if(wrfCribugapp !=null&& wrfCribugapp.get() !=null)
								wrfCribugapp.get().ucSdkLogin();
						}
					});
			engine.setRuntimeInterface(
					"cribugapp_login_point",
					new ISDKInterface() {
						@Override
						public void callback(String msg) {
							Log.d("WdjOperator", msg);
							// The script's message becomes the third argument of doLogin, after
							// the activity's userInfo and uID fields.
							if (wrfCribugapp != null&&wrfCribugapp.get() != null)
								UrlRequest.doLogin(wrfCribugapp.get().userInfo, wrfCribugapp.get().uID, msg);
						}
					});

			engine.setRuntimeInterface("cribug_call_pay",
					new ISDKInterface() {
						@Override
						public void callback(String msg) {
							Log.d("WdjOperator", msg);
							if (wrfCribugapp != null&&wrfCribugapp.get() != null) 
								wrfCribugapp.get().onPay(msg);
						}
					});
			engine.setRuntimeInterface("cribug_call_roleinfo",
					new ISDKInterface() {
						@Override
						public void callback(String msg) {
							Log.d("WdjOperator", msg);
							if (wrfCribugapp != null) 
								wrfCribugapp.get();
						}
					});
			engine.setRuntimeInterface("on_egret_restart",new ISDKInterface() {
				@Override
				public void callback(String msg) {
					Log.d("WdjOperator", msg);
					if (wrfCribugapp != null&&wrfCribugapp.get() != null) 
						wrfCribugapp.get().reStart();
				}
			});
		}
	}

	public void jsOnLoginSuccess(String msg) {
		if (wrfGameEngine != null&&wrfGameEngine.get() != null) {
			wrfGameEngine.get().callEgretInterface(
					CurSDKKeys.CALL_JS_SEND_UID, msg);
		}
	}

	public void sendToken(String msg) {
		if (wrfGameEngine != null&&wrfGameEngine.get() != null) {
			wrfGameEngine.get().callEgretInterface(
					CurSDKKeys.CALL_JS_SEND_TOKEN, msg);
		}
	}
	public void sendyybLogin() {
		if (wrfGameEngine != null&&wrfGameEngine.get() != null) {
			wrfGameEngine.get().callEgretInterface(
					CurSDKKeys.CALL_JS_SEND_YYB_LOGIN, "");
		}
	}
	/**
	 * Sends under the CALL_JS_CHANGE_ROLE key with an empty payload.
	 */
	public void sendRestart() {
		if (wrfGameEngine != null&&wrfGameEngine.get() != null) {
			wrfGameEngine.get().callEgretInterface(
					CurSDKKeys.CALL_JS_CHANGE_ROLE, "");
		}
	}

	/**
	 * Callback type handed to setRuntimeInterface; each implementation receives the string the
	 * engine passes for that name.
	 */
	private interface ISDKInterface {
		void callback(String msg);
	}
}
