/*
 * Robolectric tests of the app's start-up, splash screen and game screen. Before each test, a new
 * GameServer is started and its URL is put in the system property UrlRequest reads. A fixed device
 * id goes into the telephony shadow, and the game activity is built through its whole start-up.
 * Tests then act as the game's JS by calling callFromJs with a registered interface name. They
 * check what reached JS through sentToJs, what the BDGameSDK statics recorded, which toasts showed
 * and which requests the server received.
 */
package com.briratia.sy.baidu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.baidu.gamesdk.BDGameSDK;
import com.baidu.platformsdk.PayOrderInfo;

import gameserver.GameServer;

import java.io.File;
import java.security.Permission;

import org.egret.egretframeworknative.engine.EgretGameEngine;
import org.egret.plugin.sdk.Cur.CurOperator;
import org.egret.plugin.sdk.UrlRequest;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
	/**
	 * Given to the telephony shadow before the activity starts, so tests can match it in
	 * userInfo.p_imei and in the imei query parameter of reported requests.
	 */
	private static final String IMEI = "867530900000001";
	private GameServer server;
	private ActivityController<cribugapp> controller;
	private cribugapp activity;
	private EgretGameEngine engine;

	@Before
	public void startGameScreen() throws Exception {
		server = new GameServer();
		// UrlRequest reads this property on every send, so this is what routes the login and
		// logout reports to server.requests.
		System.setProperty(UrlRequest.SERVER, server.url());
		// Set before setup() because the activity fills userInfo.p_imei from this id while it
		// starts.
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setDeviceId(IMEI);
		// setup() runs create, start, resume and visible, so the engine is already initialised and
		// running when a test begins.
		controller = Robolectric.buildActivity(cribugapp.class).setup();
		activity = controller.get();
		// game_engine_init stores itself in this static, which is the only way the test reaches
		// the engine the activity made.
		engine = EgretGameEngine.current;
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** What the engine sent to JS, as "name:message;" each. */
	private String js(EgretGameEngine engine) {
		// Example: the pairs {"send_uid","uid1"} and {"change_role",""} give
		// "send_uid:uid1;change_role:;". No calls give "".
		StringBuilder sent = new StringBuilder();
		for (String[] call : engine.sentToJs) {
			sent.append(call[0]).append(':').append(call[1]).append(';');
		}
		return sent.toString();
	}

	@Test
	public void appStartInitialisesSdk() {
		assertTrue(RuntimeEnvironment.getApplication() instanceof DemoApplication);
		assertSame(RuntimeEnvironment.getApplication(), BDGameSDK.application);
	}

	@Test
	public void splashCountsOnlyWhileShownThenOpensGameScreen() throws Exception {
		ActivityController<SplashyDemo> splash = Robolectric.buildActivity(SplashyDemo.class).setup();
		assertNull(splash.get().getActionBar());
		assertTrue((splash.get().getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertEquals(1, ((ViewGroup) splash.get().findViewById(android.R.id.content)).getChildCount());
		// Ends paused, so the 3.5 s sleep passes while the splash is not shown; no started
		// activity afterwards shows the countdown does not advance then.
		splash.pause().stop().restart().resume().pause();
		Thread.sleep(3500);
		assertNull(shadowOf(splash.get()).getNextStartedActivity());
		splash.resume();
		// Polls every 100 ms, at most 100 times (about 10 s), until the splash finishes itself.
		for (int tenths = 0; tenths < 100 && !splash.get().isFinishing(); tenths++) {
			Thread.sleep(100);
		}
		assertEquals(cribugapp.class.getName(), shadowOf(splash.get()).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.get().isFinishing());
	}

	@Test
	public void gameScreenGivesEngineItsOptionsAndShowsItsView() {
		assertEquals(new File(activity.getFilesDir(), "egret").getAbsolutePath(), engine.options.get("egret.runtime.egretRoot"));
		assertEquals("local", engine.options.get("egret.runtime.gameId"));
		assertEquals("https://203.0.113.1/update/index.php?pf=baidu", engine.options.get("egret.runtime.loaderUrl"));
		assertEquals("", engine.options.get("egret.runtime.updateUrl"));
		assertTrue(engine.loadingView instanceof GameLoadingView);
		// The content's first child is the engine view, which holds the loading view, so the
		// loading view counts as shown.
		assertSame(engine.game_engine_get_view(), ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
		assertTrue(engine.loadingView.isShown());
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertEquals(IMEI, activity.userInfo.p_imei);
		assertEquals(Build.BRAND, activity.userInfo.p_brand);
		assertSame(activity, BDGameSDK.announcementActivity);
	}

	@Test
	public void runtimeInterfaceAnswersJs() throws Exception {
		engine.callFromJs("RuntimeInterface", "hello");
		assertEquals("EgretInterface:A message from runtime;", js(engine));
	}

	@Test
	public void loginSendsUidToJsAndShowsFloatWindow() throws Exception {
		engine.callFromJs("on_egret_login", "");
		// Compared with getLoginUid rather than a fixed value, because the SDK's uid comes from a
		// login counter kept in a static.
		assertEquals(BDGameSDK.getLoginUid(), activity.uID);
		assertEquals("send_uid:" + activity.uID + ";", js(engine));
		assertTrue(BDGameSDK.floatView.isShown());
	}

	@Test
	public void loginPointReportsDeviceUidAndMessage() throws Exception {
		// Logging in first sets uID, which the login point adds to its report.
		engine.callFromJs("on_egret_login", "");
		engine.callFromJs("cribugapp_login_point", "level 1");
		// The list holds exactly one request: "level 1" is URI-encoded as level%201, and the uid
		// follows the device fields.
		assertEquals("[/login?imei=" + IMEI + "&brand=" + Uri.encode(Build.BRAND) + "&ip="
				+ Uri.encode(activity.userInfo.client_ip) + "&uid=" + activity.uID + "&msg=level%201]",
				server.requests.toString());
	}

	@Test
	public void payBuildsOrderAndToastsResultAndCatchesBadJson() throws Exception {
		// callFromJs passes on a handler's exception through reflection, so reaching the next line
		// shows the handler caught the JSON error. No toast shows that no payment was attempted.
		engine.callFromJs("cribug_call_pay", "not json");
		assertNull(ShadowToast.getLatestToast());
		// The JSON extInfo "order-7" becomes the order serial, the price string "600" becomes 600
		// cents, and the order's own extInfo is set to "cp".
		engine.callFromJs("cribug_call_pay", "{\"price\":\"600\",\"extInfo\":\"order-7\",\"productName\":\"Gems\"}");
		PayOrderInfo order = BDGameSDK.lastOrder;
		assertEquals("order-7", order.cooperatorOrderSerial);
		assertEquals("Gems", order.productName);
		assertEquals(600L, order.totalPriceCent);
		assertEquals(1, order.ratio);
		assertEquals("cp", order.extInfo);
		// The SDK answers -31 with "not paid", and the toast appends that description after the
		// prefix.
		assertEquals("支付失败：not paid", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void roleInfoOnlyLogs() throws Exception {
		engine.callFromJs("cribug_call_roleinfo", "role 9");
		// Tag name as used by the handler; the check is that nothing goes to JS and no activity is
		// started.
		assertEquals("role 9", ShadowLog.getLogsForTag("WdjOperator").get(0).msg);
		assertEquals("", js(engine));
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void restartStartsLauncherWithClearTop() throws Exception {
		engine.callFromJs("on_egret_restart", "");
		Intent restart = shadowOf(activity).getNextStartedActivity();
		assertEquals(SplashyDemo.class.getName(), restart.getComponent().getClassName());
		assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
	}

	@Test
	public void floatWindowAccountChangeTellsJs() throws Exception {
		engine.callFromJs("on_egret_login", "");
		// A click logs in again through the change-account listener, so JS gets change_role with
		// an empty message after the first send_uid.
		BDGameSDK.floatView.performClick();
		assertEquals("send_uid:" + activity.uID + ";change_role:;", js(engine));
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void backKeyExitReportsLogoutStopsEngineAndFinishes() throws Exception {
		engine.callFromJs("on_egret_login", "");
		// Returning true means the back key was consumed and the exit dialog was shown in place of
		// finishing.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// Turns System.exit into a SecurityException so the test JVM survives the exit; the catch
		// below is the expected path.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission permission) {
				if (permission.getName().startsWith("exitVM")) {
					throw new SecurityException("exit");
				}
			}
		});
		try {
			dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			// Runs the work posted to the main looper, which is where the exit path reaches
			// System.exit.
			shadowOf(Looper.getMainLooper()).idle();
			fail("the process did not exit");
		} catch (SecurityException exit) {
		} finally {
			// Removed in finally so that later tests run without the exit block.
			System.setSecurityManager(null);
		}
		// The logout report is the first request recorded, and it carries the device id set in
		// startGameScreen.
		assertTrue(server.requests.get(0).startsWith("/logout?imei=" + IMEI + "&"));
		assertEquals("stopped", engine.state);
		assertTrue(activity.isFinishing());
		assertNull(BDGameSDK.floatView.getParent());
	}

	@Test
	public void pauseAndResumeReachEngine() {
		controller.pause();
		assertEquals("paused", engine.state);
		controller.resume();
		assertEquals("running", engine.state);
	}

	@Test
	public void curOperatorCallsJsOnlyWithActivityAndEngine() {
		// A separate engine, so only messages sent through these operators show up in js(other).
		EgretGameEngine other = new EgretGameEngine();
		// Only the third operator has both an activity and an engine, and the expected string
		// holds just one run of the four calls. So an operator missing either one sends nothing.
		for (CurOperator operator : new CurOperator[] {new CurOperator(null, other), new CurOperator(activity, null),
				new CurOperator(activity, other)}) {
			operator.jsOnLoginSuccess("u1");
			operator.sendToken("t1");
			operator.sendyybLogin();
			operator.sendRestart();
		}
		assertEquals("send_uid:u1;send_token:t1;send_yyb_login:;change_role:;", js(other));
	}
}
