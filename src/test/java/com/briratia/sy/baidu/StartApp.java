/*
 * Walks the app from its launcher activity to the game screen and prints what each screen shows.
 * It finds the launcher class through the package manager's launch intent and waits for the splash
 * to finish itself. It then builds the game activity from the intent the splash started. Finally
 * it prints the device details in userInfo and the engine's state and options.
 */
package com.briratia.sy.baidu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import gameserver.GameServer;

import org.egret.egretframeworknative.engine.EgretGameEngine;
import org.egret.plugin.sdk.UrlRequest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app from its launcher under Robolectric, the Android host here, with the game-server
 * stand-in: mvn test -Dtest=StartApp. Not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		GameServer server = new GameServer();
		System.setProperty(UrlRequest.SERVER, server.url());
		Context app = org.robolectric.RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The class comes from the launch intent, so the walk follows whichever activity the
		// manifest marks as launcher.
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
		System.out.println("splash " + launcher.getSimpleName() + ": " + content(splash));
		// No time limit: if the splash never finishes, this loop never ends.
		while (!splash.isFinishing()) {
			Thread.sleep(100);
		}
		Intent next = shadowOf(splash).getNextStartedActivity();
		// Built from the intent the splash started, so the game activity receives what the splash
		// sent it.
		cribugapp game = Robolectric.buildActivity(cribugapp.class, next).setup().get();
		EgretGameEngine engine = EgretGameEngine.current;
		System.out.println("game screen " + next.getComponent().getShortClassName() + ": " + content(game)
				+ " showing " + engine.loadingView);
		System.out.println("device: imei " + game.userInfo.p_imei + ", brand " + game.userInfo.p_brand + ", ip " + game.userInfo.client_ip);
		System.out.println("engine " + engine.state + ": " + engine.options);
		server.stop();
	}

	/**
	 * The first child of the content frame, which for the game screen is the engine's view.
	 */
	private static Object content(Activity activity) {
		return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}
}
