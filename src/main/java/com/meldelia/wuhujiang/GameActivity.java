/*
 * Hosts the Cocos2d-x game and ties one channel plug-in to its lifecycle: onCreate publishes the
 * activity in myGameScene and creates and inits a ChannelLX91BaiDuDCBPlatform, onResume and
 * onPause switch SDKHelper so deferred SDK callbacks wait for the foreground, onDestroy destroys
 * the plug-in, and back presses go to it.
 */
package com.meldelia.wuhujiang;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;

import com.meldelia.wuhujiang.message.SDKHelper;
import com.meldelia.wuhujiang.platform.SDKAbstract;
import com.meldelia.wuhujiang.youai.platform.ChannelLX91BaiDuDCBPlatform;

import org.cocos2dx.lib.Cocos2dxActivity;

public class GameActivity extends Cocos2dxActivity {
	public static GameActivity myGameScene;

	private SDKAbstract platform;

	public static GameActivity getGameActivity() {
		return myGameScene;
	}

	/** The channel plug-in that the Lua scripts call. */
	public SDKAbstract getPlatform() {
		return platform;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Assigned before initSDK so getGameActivity() already returns this activity while the
		// plug-in starts.
		myGameScene = this;
		platform = new ChannelLX91BaiDuDCBPlatform();
		platform.initSDK(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		SDKHelper.onResume();
	}

	@Override
	protected void onPause() {
		// SDKHelper is switched before super.onPause, so a callback arriving during the rest of
		// the pause is queued.
		SDKHelper.onPause();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		platform.destroy();
		super.onDestroy();
	}

	//按返回键退出游戏
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// super.onKeyDown is skipped for back; the plug-in's answer goes to the system as is.
			return platform.onKeyDown(keyCode, event);
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 询问玩家是否退出游戏
	 */
	public void onAskToExitGame() {
		new AlertDialog.Builder(this)
				.setTitle(R.string.SureToExitTitle)
				.setMessage(R.string.SureToExitMsg)
				.setPositiveButton(R.string.Sure, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						deallocInstance();
					}
				})
				.setNegativeButton(R.string.Cancle, null)
				.show();
	}

	/**
	 * 结束游戏
	 */
	public void deallocInstance() {
		finish();
	}
}
