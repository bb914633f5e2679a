package com.baidu.gamesdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.baidu.platformsdk.PayOrderInfo;

/**
 * Stand-in for Baidu's game SDK, a sign-in and billing service that can't be had here. Sign-in
 * always succeeds with a uid it makes; pay always answers unpaid; the float window is a button that
 * switches account; the exit is a confirm dialog.
 */
public class BDGameSDK {
	public static Application application;
	public static Activity announcementActivity;
	public static IResponse<Void> sessionInvalidListener;
	public static PayOrderInfo lastOrder;
	public static Button floatView;
	private static IResponse<Void> changeAccountListener;
	private static String uid;
	private static int logins;

	public static void initApplication(Application app) {
		application = app;
	}

	public static void getAnnouncementInfo(Activity activity) {
		announcementActivity = activity;
	}

	public static void login(IResponse<Void> response) {
		uid = "uid" + (++logins);
		response.onResponse(0, "login success", null);
	}

	public static String getLoginUid() {
		return uid;
	}

	public static void showFloatView(Activity activity) {
		floatView = new Button(activity);
		floatView.setText("Account");
		floatView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				login(changeAccountListener);
			}
		});
		activity.addContentView(floatView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	public static void closeFloatView(Activity activity) {
		if (floatView != null && floatView.getParent() != null) {
			((ViewGroup) floatView.getParent()).removeView(floatView);
		}
	}

	public static void setSuspendWindowChangeAccountListener(IResponse<Void> listener) {
		changeAccountListener = listener;
	}

	public static void setSessionInvalidListener(IResponse<Void> listener) {
		sessionInvalidListener = listener;
	}

	public static void pay(PayOrderInfo order, String notifyUrl, IResponse<PayOrderInfo> response) {
		lastOrder = order;
		response.onResponse(-31, "not paid", order);
	}

	public static void gameExit(Activity activity, final OnGameExitListener listener) {
		new AlertDialog.Builder(activity).setMessage("Exit the game?")
				.setPositiveButton("Exit", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						listener.onGameExit();
					}
				})
				.setNegativeButton("Cancel", null).show();
	}
}
