package com.baidu.gamesdk;

/** Stand-in for the Baidu game SDK (a sign-in and billing service): told when the player confirms exit. */
public interface OnGameExitListener {
	void onGameExit();
}
