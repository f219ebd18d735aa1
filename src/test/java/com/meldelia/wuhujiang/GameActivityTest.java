/*
 * Robolectric tests that drive GameActivity's plug-in as the Lua side would and watch it through
 * static Mockito mocks: BDGameSDK calls still run their real bodies unless init is being held, and
 * Lua bridge calls are only recorded. Helpers capture the listeners handed to the SDK so a test
 * can fire SDK events itself, and expectRestart turns System.exit into an exception to check a
 * restart.
 */
package com.meldelia.wuhujiang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.ArgumentMatchers.isNull;
import static org.mockito.ArgumentMatchers.same;
import static org.mockito.Mockito.mockStatic;
import static org.mockito.Mockito.never;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;

import com.baidu.gamesdk.BDGameSDK;
import com.baidu.gamesdk.BDGameSDKSetting;
import com.baidu.gamesdk.IResponse;
import com.baidu.platformsdk.PayOrderInfo;
import com.meldelia.wuhujiang.platform.SDKAbstract;

import java.security.Permission;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.ArgumentCaptor;
import org.mockito.MockedStatic;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
	private boolean holdInit;
	/**
	 * The answer reads holdInit at each call, so a test can set it before start(); while it is
	 * true, init returns without calling its callback, and the test answers through initResponse.
	 */
	private final MockedStatic<BDGameSDK> sdk = mockStatic(BDGameSDK.class,
			invocation -> holdInit && invocation.getMethod().getName().equals("init") ? null : invocation.callRealMethod());
	/**
	 * Default answers: callLuaFunctionWithString returns 0 and prints nothing, and every call is
	 * recorded for luaReceived.
	 */
	private final MockedStatic<Cocos2dxLuaJavaBridge> lua = mockStatic(Cocos2dxLuaJavaBridge.class);
	private ActivityController<GameActivity> controller;
	private GameActivity activity;
	private SDKAbstract platform;

	private void start() {
		// setup() runs create, start and resume, so SDKHelper is already in the resumed state when
		// a test begins.
		controller = Robolectric.buildActivity(GameActivity.class).setup();
		activity = controller.get();
		platform = GameActivity.getGameActivity().getPlatform();
	}

	@After
	public void tearDown() {
		// Runs before sdk.close(), through the mock's real-method answer, to clear the static user
		// kept in k.
		BDGameSDK.logout();
		// Each MockedStatic must be closed, or mocking the same class again in the next test on
		// this thread fails.
		sdk.close();
		lua.close();
	}

	private static Bundle callback(int luaFunction) {
		Bundle params = new Bundle();
		// A missing key reads as 0 through Bundle.getInt, the same as an explicit 0.
		params.putInt("luaCallbackFunction", luaFunction);
		return params;
	}

	@SuppressWarnings("unchecked")
	private static ArgumentCaptor<IResponse<Void>> responseCaptor() {
		return ArgumentCaptor.forClass(IResponse.class);
	}

	private IResponse<Void> initResponse() {
		ArgumentCaptor<IResponse<Void>> response = responseCaptor();
		// verify defaults to times(1), so this also fails if init ran more than once; getValue is
		// the captured callback.
		sdk.verify(() -> BDGameSDK.init(same(activity), any(), response.capture()));
		return response.getValue();
	}

	private IResponse<Void> loginResponse() {
		ArgumentCaptor<IResponse<Void>> response = responseCaptor();
		sdk.verify(() -> BDGameSDK.login(response.capture()));
		return response.getValue();
	}

	private IResponse<Void> sessionInvalidListener() {
		ArgumentCaptor<IResponse<Void>> response = responseCaptor();
		sdk.verify(() -> BDGameSDK.setSessionInvalidListener(response.capture()));
		return response.getValue();
	}

	private JSONObject luaReceived(int luaFunction) throws Exception {
		ArgumentCaptor<String> json = ArgumentCaptor.forClass(String.class);
		// Fails unless this Lua function received exactly one call; two callbacks to 7, for
		// example, would fail here.
		lua.verify(() -> Cocos2dxLuaJavaBridge.callLuaFunctionWithString(eq(luaFunction), json.capture()));
		return new JSONObject(json.getValue());
	}

	private void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		// Idling the main looper lets work posted by the click, such as dismissing the dialog,
		// finish before the next assertion.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** restartSelf queues the launch intent, then ends the process: the exit is stopped here. */
	private void expectRestart(Runnable event) {
		SecurityManager previous = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			// Permits everything else, including restoring the previous manager in finally.
			@Override
			public void checkPermission(Permission permission) {
			}

			@Override
			public void checkExit(int status) {
				// System.exit goes through checkExit, so the exit surfaces here as a
				// SecurityException instead of ending the test JVM.
				throw new SecurityException("exit " + status);
			}
		});
		try {
			event.run();
			// fail throws AssertionError, which the SecurityException catch below doesn't swallow.
			fail("the app did not restart");
		} catch (SecurityException expected) {
		} finally {
			System.setSecurityManager(previous);
		}
		Intent launch = shadowOf(activity).getNextStartedActivity();
		assertEquals(GameActivity.class.getName(), launch.getComponent().getClassName());
		assertTrue((launch.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
	}

	@Test
	public void startInitsTheSdkAndFetchesTheAnnouncementOnce() {
		start();
		ArgumentCaptor<BDGameSDKSetting> setting = ArgumentCaptor.forClass(BDGameSDKSetting.class);
		sdk.verify(() -> BDGameSDK.init(same(activity), setting.capture(), any()));
		assertEquals(5664356, setting.getValue().getAppID());
		assertEquals(BDGameSDKSetting.Domain.RELEASE, setting.getValue().getDomain());
		assertEquals(BDGameSDKSetting.Orientation.PORTRAIT, setting.getValue().getOrientation());
		// init already answered success during start, so this second success checks that the
		// announcement is still fetched only once.
		initResponse().onResponse(0, "again", null);
		sdk.verify(() -> BDGameSDK.getAnnouncementInfo(activity));
	}

	@Test
	public void loginSendsTheAccountToLua() throws Exception {
		start();
		platform.showLoginScene(callback(7));
		JSONObject data = luaReceived(7);
		assertEquals("218", data.getString("sdktype"));
		// openid and token are read back from BDGameSDK, since login makes a new random uid and
		// token at each sign-in.
		assertEquals(BDGameSDK.getLoginAccessToken(), data.getString("token"));
		assertEquals(BDGameSDK.getLoginUid(), data.getString("openid"));
		assertEquals("5664356", data.getString("other"));
		assertFalse(data.getString("timestamp").isEmpty());
	}

	@Test
	public void loginWaitsForInitAndNeedsACallback() throws Exception {
		holdInit = true;
		start();
		platform.showLoginScene(callback(7));
		// While init is held back, showLoginScene must not reach login; init's success then lets
		// the waiting login run.
		sdk.verify(() -> BDGameSDK.login(any()), never());
		initResponse().onResponse(0, "init success", null);
		luaReceived(7);

		platform.showLoginScene(callback(0));
		platform.showLoginScene(new Bundle());
		// Still exactly one login: a callback id of 0, or none at all, doesn't start another.
		sdk.verify(() -> BDGameSDK.login(any()));
	}

	@Test
	public void loginCancelledOrFailedAsksToExitOnceResumed() {
		start();
		platform.showLoginScene(callback(7));
		IResponse<Void> login = loginResponse();
		// Paused first, so the cancel result (-20) must show no dialog until the activity resumes.
		controller.pause();
		login.onResponse(-20, "cancelled", null);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		controller.resume();
		AlertDialog cancelled = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.SureToExitTitle), shadowOf(cancelled).getTitle());
		click(cancelled, AlertDialog.BUTTON_NEGATIVE);
		assertFalse(activity.isFinishing());

		// The activity is resumed now, so the failure (-1) shows a new dialog at once; the
		// positive button finishes.
		login.onResponse(-1, "failed", null);
		AlertDialog failed = ShadowAlertDialog.getLatestAlertDialog();
		assertNotSame(cancelled, failed);
		click(failed, AlertDialog.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void sessionInvalidGoesToTheSwitchCallbackOnceThenRestarts() throws Exception {
		start();
		platform.showLoginScene(callback(7));
		IResponse<Void> invalid = sessionInvalidListener();
		platform.setSwitchCallback(callback(9));
		invalid.onResponse(0, "session invalid", null);
		JSONObject data = luaReceived(9);
		assertEquals("218", data.getString("sdktype"));
		assertEquals(BDGameSDK.getLoginUid(), data.getString("openid"));
		assertEquals(BDGameSDK.getLoginAccessToken(), data.getString("token"));
		assertFalse(data.getString("timestamp").isEmpty());

		// The switch callback is used only once: a second invalid session restarts the app
		// instead.
		expectRestart(() -> invalid.onResponse(0, "session invalid", null));
	}

	@Test
	public void accountChangedFromTheFloatWindowRestartsOrExits() {
		start();
		platform.showLoginScene(callback(7));
		ArgumentCaptor<IResponse<Void>> changed = responseCaptor();
		sdk.verify(() -> BDGameSDK.setSuspendWindowChangeAccountListener(changed.capture()));
		// A failed change (-21) only asks to exit; success (0) restarts.
		changed.getValue().onResponse(-21, "failed", null);
		assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
		expectRestart(() -> changed.getValue().onResponse(0, "changed", null));
	}

	@Test
	public void payHandsTheSdkAnOrderInCents() {
		start();
		Bundle params = new Bundle();
		params.putString("serverId", "s1");
		params.putString("amount", "6");
		params.putString("roleId", "r9");
		platform.showPayScene(params);
		ArgumentCaptor<PayOrderInfo> order = ArgumentCaptor.forClass(PayOrderInfo.class);
		sdk.verify(() -> BDGameSDK.pay(order.capture(), isNull(), any()));
		// amount 6 gives 6 × 100 = 600 cents and 6 × ratio 10 = 60 coins in the product name; the
		// serial is serverId_roleId_ followed by digits and is copied into extInfo.
		assertEquals(600, order.getValue().getTotalPriceCent());
		assertEquals("60金币", order.getValue().getProductName());
		assertEquals(10, order.getValue().getRatio());
		assertTrue(order.getValue().getCooperatorOrderSerial().matches("s1_r9_\\d+"));
		assertEquals(order.getValue().getCooperatorOrderSerial(), order.getValue().getExtInfo());
	}

	@Test
	public void switchAccountLogsOutAndDropsTheSwitchCallback() {
		start();
		platform.showLoginScene(callback(7));
		IResponse<Void> invalid = sessionInvalidListener();
		platform.setSwitchCallback(callback(9));
		platform.switchAccount(new Bundle());
		assertNull(BDGameSDK.getLoginUid());
		// With the switch callback dropped, the invalid session goes straight to a restart and
		// function 9 never hears of it.
		expectRestart(() -> invalid.onResponse(0, "session invalid", null));
		lua.verify(() -> Cocos2dxLuaJavaBridge.callLuaFunctionWithString(eq(9), anyString()), never());
	}

	@Test
	public void backKeyExitsTheGameThroughTheSdk() {
		start();
		activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		// Keys other than back fall through to the default handling and never reach gameExit.
		sdk.verify(() -> BDGameSDK.gameExit(any(), any()), never());
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		// gameExit calls its listener at once, so back returns true with the activity already
		// finishing.
		assertTrue(activity.isFinishing());
	}

	@Test
	public void destroyClosesTheFloatViewAndTheSdk() {
		start();
		// Driving the lifecycle through destroy triggers onDestroy, where the plug-in's destroy is
		// expected to close the float view and the SDK.
		controller.pause().stop().destroy();
		sdk.verify(() -> BDGameSDK.closeFloatView(activity));
		sdk.verify(BDGameSDK::destroy);
	}
}
