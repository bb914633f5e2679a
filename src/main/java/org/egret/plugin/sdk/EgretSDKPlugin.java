package org.egret.plugin.sdk;

import com.briratia.sy.baidu.cribugapp;

import org.egret.egretframeworknative.engine.EgretGameEngine;
import org.egret.plugin.sdk.Cur.CurOperator;

/**
 * Joins the game's JS side to the activity through a CurOperator.
 */
public class EgretSDKPlugin {
	public CurOperator curOperator;

	public void init(cribugapp activity, EgretGameEngine gameEngine) {
		curOperator = new CurOperator(activity, gameEngine);
		curOperator.init();
	}
}
