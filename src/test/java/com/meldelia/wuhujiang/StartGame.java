/*
 * Runs the flow once with no assertions, so it fails only if a call throws; the useful result is
 * what BDGameSDK and Cocos2dxLuaJavaBridge print.
 */
package com.meldelia.wuhujiang;

import android.os.Bundle;

import com.meldelia.wuhujiang.platform.SDKAbstract;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the game: Android (Robolectric here) launches GameActivity, then this class plays the Lua
 * scripts' part, signing in and paying; the engine's Lua bridge prints what Lua receives.
 */
@RunWith(RobolectricTestRunner.class)
public class StartGame {
	@Test
	public void play() {
		Robolectric.buildActivity(GameActivity.class).setup();
		SDKAbstract platform = GameActivity.getGameActivity().getPlatform();

		Bundle login = new Bundle();
		login.putInt("luaCallbackFunction", 1);
		platform.showLoginScene(login);

		Bundle pay = new Bundle();
		pay.putString("serverId", "1");
		pay.putString("amount", "6");
		pay.putString("roleId", "10001");
		// Per GameActivityTest, amount "6" becomes a 600-cent order with a serial starting
		// 1_10001_.
		platform.showPayScene(pay);
	}
}
