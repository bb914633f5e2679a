package org.egret.egretframeworknative.engine;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Stand-in for the Egret native runtime, a game engine that is not rebuilt here. It runs no game:
 * it keeps what it is given, shows the loading view, and plays the game's JS side through callFromJs
 * and sentToJs.
 */
public class EgretGameEngine {
	/** The engine that was last initialised, as the game's JS side sees it. */
	public static EgretGameEngine current;

	public HashMap<String, Object> options;
	public View loadingView;
	public String state = "new";
	/** What callEgretInterface sent to JS, as {name, message} pairs. */
	public final List<String[]> sentToJs = new ArrayList<String[]>();
	private final HashMap<String, Object> interfaces = new HashMap<String, Object>();
	private FrameLayout view;

	public void game_engine_set_options(HashMap<String, Object> options) {
		this.options = options;
	}

	public void game_engine_set_loading_view(View loadingView) {
		this.loadingView = loadingView;
	}

	public void setRuntimeInterface(String name, Object handler) {
		interfaces.put(name, handler);
	}

	public void game_engine_init(Context context) {
		view = new FrameLayout(context);
		view.addView(loadingView);
		state = "running";
		current = this;
	}

	public View game_engine_get_view() {
		return view;
	}

	public void callEgretInterface(String name, String message) {
		sentToJs.add(new String[] {name, message});
	}

	public void game_engine_onPause() {
		state = "paused";
	}

	public void game_engine_onResume() {
		state = "running";
	}

	public void game_engine_onStop() {
		state = "stopped";
	}

	/** The game's JS calling the interface registered under name; a name not registered does nothing. */
	public void callFromJs(String name, String message) throws Exception {
		Object handler = interfaces.get(name);
		if (handler != null) {
			Method callback = handler.getClass().getMethod("callback", String.class);
			callback.setAccessible(true);
			callback.invoke(handler, message);
		}
	}
}
