package com.briratia.sy.baidu;

import android.content.Context;
import android.widget.ProgressBar;

/**
 * Shown by the engine while the game loads.
 */
public class GameLoadingView extends ProgressBar {

	public GameLoadingView(Context context) {
		super(context);
	}

}
