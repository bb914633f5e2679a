package com.baidu.gamesdk;

/** Stand-in for Baidu's game SDK: told when the player confirms the exit. */
public interface OnGameExitListener {
	void onGameExit();
}
