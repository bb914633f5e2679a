/*
 * Initializes BDGameSDK with the application object once, when the process's Application is
 * created.
 */
package com.briratia.sy.baidu;

import android.app.Application;

import com.baidu.gamesdk.BDGameSDK;

/**
 * 百度sdk
 *
 */
public class DemoApplication extends Application{
	
	@Override
	public void onCreate(){
		super.onCreate();
		BDGameSDK.initApplication(this);
	}

}
