/*
 * Hosts the Egret game engine on top of GameActivity's SDK flow. onCreate collects device details
 * into userInfo, switches to fullscreen and builds the engine options from the URLs that
 * setLoaderUrl chooses. It then installs the loading view and runtime interface, initialises the
 * engine, creates ePlugin on it and shows the engine's view. Pause and resume are forwarded to the
 * engine. The back key hands exit to BDGameSDK.gameExit, whose callback logs the user out, stops
 * the engine and ends the process.
 */
package com.briratia.sy.baidu;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.baidu.gamesdk.BDGameSDK;
import com.baidu.gamesdk.OnGameExitListener;

import java.io.File;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.HashMap;

import org.egret.egretframeworknative.engine.EgretGameEngine;
import org.egret.plugin.sdk.CCZUserInfo;
import org.egret.plugin.sdk.EgretSDKPlugin;
import org.egret.plugin.sdk.UrlRequest;

public class cribugapp extends GameActivity{
	
	// The URL of the index file which will boot the egret game.  
	private String loaderUrl;
	
	// The URL of the egret game which you want to reload,if the value is null ,it will not load.
	private String updateUrl;
	
	// The virtual path of the egret game.
	private String egretRoot;
	
	// The gameId of the egret game.
	private String gameId;
	
	protected static final String TAG = "cribugapp";

	private static final String EGRET_PUBLISH_ZIP = "game_code_101.zip";

	// The folder name of the egret game.
	private static final String EGRET_ROOT = "egret";

	private EgretGameEngine gameEngine;

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs first so that userInfo is already filled when the exit handler passes it to
		// UrlRequest.doLogOut.
		onSys();
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);					   //全屏显示                                  
		
		egretRoot = new File(this.getFilesDir(), EGRET_ROOT).getAbsolutePath();//root的路径
		gameId = "local";

		// Must run before getGameOptions, which copies loaderUrl and updateUrl into the option
		// map.
		setLoaderUrl(1); //区分版本
		gameEngine = new EgretGameEngine();//引擎
		HashMap<String, Object> gameOptions = getGameOptions();//option
		gameEngine.game_engine_set_options(gameOptions);
		
		//加载界面
		gameEngine.game_engine_set_loading_view(new GameLoadingView(this));	
		
		//set interfaces
		setInterfaces();
		//创建View
		gameEngine.game_engine_init(this);
		//sdk
		this.createQuickSDK(gameEngine);
		//开始了哟
		View mView = gameEngine.game_engine_get_view();
		setContentView(mView);
	}

	protected void createQuickSDK(EgretGameEngine gameEngine) {
		ePlugin = new EgretSDKPlugin();
		ePlugin.init(this, gameEngine);
	}

	private interface IRuntimeInterface {
		void callback(String message);
	}

	private void setInterfaces() {
		// Registers a runtime-side object under the name RuntimeInterface; each message from the
		// game is logged and answered with a fixed string on EgretInterface.
		gameEngine.setRuntimeInterface("RuntimeInterface", new IRuntimeInterface(){
			public void callback(String message) {
				Log.d(TAG, message);
				gameEngine.callEgretInterface("EgretInterface", "A message from runtime");
			}
		});
	}

	private HashMap<String, Object> getGameOptions(){
		HashMap<String, Object> options = new HashMap<String, Object>();
		options.put("egret.runtime.egretRoot", egretRoot);
		options.put("egret.runtime.gameId", gameId);
		options.put("egret.runtime.loaderUrl", loaderUrl);
		options.put("egret.runtime.updateUrl", updateUrl);
		return options;
	}

	/**
	 * Version 1 selects a remote loader URL with no update URL, 2 clears both, and any other value
	 * loads the bundled EGRET_PUBLISH_ZIP.
	 */
	private void setLoaderUrl(int version){
		switch (version) {
		case 1:
			loaderUrl = "https://203.0.113.1/update/index.php?pf=baidu";
			updateUrl = "";
			break;
		case 2:
			//您可以打包出发布版，也可以打包出调试版
			loaderUrl = "";
			updateUrl = "";
			break;
		default:
			loaderUrl = EGRET_PUBLISH_ZIP;
			updateUrl = "";
			break;
		}
	}
	

	@Override
	public void onPause(){
		super.onPause();
		gameEngine.game_engine_onPause();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		gameEngine.game_engine_onResume();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isExit = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			
			// Exit is left to the SDK's exit flow; the logout, engine stop and process exit happen
			// only if onGameExit is called back.
			BDGameSDK.gameExit(cribugapp.this, new OnGameExitListener() {

				@Override
				public void onGameExit() {
					// 游戏提供退出界面回调
					
					UrlRequest.doLogOut(userInfo);//退出登录
					gameEngine.game_engine_onStop();
		    		finish();
		    		System.exit(0);
				}

			});
			// Back is consumed here, so super.onKeyDown never sees it; every other key falls
			// through to the default handling.
			isExit = true;
			break;
		}

		if (!isExit) {
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}
	
	@Override
	protected void onDestroy() {
		try {
			super.onDestroy();
		} catch (Exception e) {
		}
	}
	
	public void reStart() {
		// Relaunches the app's own launch activity; FLAG_ACTIVITY_CLEAR_TOP closes the activities
		// above it if it is already running in the task.
		Intent intent = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}
	
	private void onSys(){
		TelephonyManager mTm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);  
		userInfo = new CCZUserInfo();
		// getDeviceId requires the READ_PHONE_STATE permission.
		userInfo.p_imei = mTm.getDeviceId();//IMEI 
		userInfo.p_brand = Build.BRAND;//品牌
		userInfo.client_ip = this.getPhoneIp();
	}
	
	/**
     * 获取ip地址
     */
    public String getPhoneIp() {
        try {
            // Walks every interface in enumeration order and returns the first non-loopback IPv4
            // address, skipping IPv6 ones; no match, or any exception, gives an empty string.
            for (Enumeration<NetworkInterface> en = NetworkInterface
                    .getNetworkInterfaces(); en.hasMoreElements();) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf
                        .getInetAddresses(); enumIpAddr.hasMoreElements();) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        if (inetAddress instanceof Inet4Address) {
                            return inetAddress.getHostAddress();
                        }
                    }
                }
            }
        } catch (Exception ex) {
        }
        return "";
    }

}
