package com.baidu.gamesdk;

import android.app.Activity;

import com.baidu.bdgame.sdk.obf.k;
import com.baidu.platformsdk.BDPlatformUser;
import com.baidu.platformsdk.PayOrderInfo;

import java.util.UUID;

/**
 * Stand-in for the Baidu game SDK, a sign-in and billing service that can't be had here. Init
 * answers success; login signs in one local account whose uid and token are made at sign-in; pay
 * answers unpaid; gameExit confirms at once. It has no float window, announcement or server, so it
 * shows nothing and never reports an account change or an expired session.
 */
public class BDGameSDK {
	public static void init(Activity activity, BDGameSDKSetting setting, IResponse<Void> response) {
		System.out.println("BDGameSDK init: app " + setting.getAppID() + ", " + setting.getDomain() + ", " + setting.getOrientation());
		response.onResponse(0, "init success", null);
	}

	public static void getAnnouncementInfo(Activity activity) {
	}

	public static void login(IResponse<Void> response) {
		String uid = String.valueOf(Math.abs(UUID.randomUUID().getMostSignificantBits() % 1000000000L));
		k.a().a(new BDPlatformUser(uid, UUID.randomUUID().toString().replace("-", "")));
		response.onResponse(0, "login success", null);
	}

	public static String getLoginUid() {
		BDPlatformUser user = k.a().g(null);
		return user == null ? null : user.getUid();
	}

	public static String getLoginAccessToken() {
		BDPlatformUser user = k.a().g(null);
		return user == null ? null : user.getBaiduOAuthAccessToken();
	}

	public static void setSuspendWindowChangeAccountListener(IResponse<Void> response) {
	}

	public static void setSessionInvalidListener(IResponse<Void> response) {
	}

	public static void showFloatView(Activity activity) {
	}

	public static void closeFloatView(Activity activity) {
	}

	public static void pay(PayOrderInfo order, String hint, IResponse<PayOrderInfo> response) {
		System.out.println("BDGameSDK pay " + order.getCooperatorOrderSerial() + ": " + order.getTotalPriceCent()
				+ " cents for " + order.getProductName() + " (ratio " + order.getRatio() + ", ext " + order.getExtInfo() + "): unpaid");
		response.onResponse(-31, "unpaid", order);
	}

	public static void logout() {
		k.a().a(null);
	}

	public static void gameExit(Activity activity, OnGameExitListener listener) {
		listener.onGameExit();
	}

	public static void destroy() {
	}
}
