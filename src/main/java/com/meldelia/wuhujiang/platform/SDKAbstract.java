/*
 * Base for channel plug-ins driven by Bundles from Lua: subclasses supply the SDK type, init,
 * login, pay and account switching, while destroy does nothing and onKeyDown reports keys
 * unhandled unless overridden.
 */
package com.meldelia.wuhujiang.platform;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;

import java.util.HashMap;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONObject;

/**
 * 渠道SDK的基类，GameActivity持有它，Lua通过它登录、支付、切换账号
 */
public abstract class SDKAbstract {
	public abstract int getSDKType();

	public abstract void initSDK(Context context);

	public abstract void showLoginScene(Bundle params);

	public abstract void setSwitchCallback(Bundle params);

	public abstract void showPayScene(Bundle params);

	public abstract void switchAccount(Bundle params);

	public abstract void loginGame(Bundle params);

	public void destroy() {
	}

	public boolean onKeyDown(int pKeyCode, KeyEvent pKeyEvent) {
		return false;
	}

	/**
	 * 把数据转成Json字符串，在GL线程上交给Lua函数
	 */
	public void sendDataToLua(Cocos2dxActivity activity, final int luaFunction, HashMap<String, String> data) {
		// The JSON text is made on the caller's thread before posting, so later changes to the map
		// don't reach Lua.
		final String json = new JSONObject(data).toString();
		activity.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFunction, json);
			}
		});
	}
}
