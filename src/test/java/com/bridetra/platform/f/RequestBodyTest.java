/*
 * Robolectric tests that parse the strings from the builder's methods and check their fields
 * against a fixed setup: b_2 parameters, a seeded ANDROID_ID, two stored preference values, the
 * active network and the user signed in through BDGameSDK. They show which fields appear only
 * after sign-in and which values the stored session id gives way to.
 */
package com.bridetra.platform.f;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;

import com.baidu.bdgame.sdk.obf.k;
import com.baidu.gamesdk.BDGameSDK;
import com.baidu.platformsdk.BDPlatformUser;
import com.bridetra.platform.b_2;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class RequestBodyTest {
	private final a builder = new a();
	private Context context;

	@Before
	public void setUp() {
		context = RuntimeEnvironment.getApplication();
		// The utilities reach the Context through b_2, so it is set before any body is built; the
		// id and key reappear as appid and appkey.
		b_2.c().a(context, "5664356", "key-1");
		Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
		// Seeds the same private file "bdplatform" that j reads, with the values expected as
		// sessionid and dkuserid.
		context.getSharedPreferences("bdplatform", Context.MODE_PRIVATE).edit()
				.putString("91sessionId", "s-91").putString("dkuserid", "dk-7").commit();
	}

	@After
	public void tearDown() {
		// k keeps the signed-in user in a static singleton, so logging out stops a sign-in leaking
		// into the next test.
		BDGameSDK.logout();
	}

	private static BDPlatformUser signIn() {
		// BDGameSDK.login signs in synchronously and stores the user in k, so reading k right away
		// returns it; the callback does nothing.
		BDGameSDK.login((resultCode, resultDesc, extraData) -> { });
		return k.a().g(null);
	}

	@Test
	public void tagBodiesCarryTheCommonFieldsOfAppDeviceAndStore() throws Exception {
		ConnectivityManager network = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		// The type name is written directly so b.i() returns exactly "WIFI" for connecttype.
		ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
		shadowOf(network).setActiveNetworkInfo(wifi);
		JSONObject body = new JSONObject(builder.a());
		assertEquals("110", body.getString("tag"));
		assertEquals("3.7.2", body.getString("version"));
		assertEquals(Build.MODEL, body.getString("ua"));
		assertEquals("android" + Build.VERSION.RELEASE, body.getString("os"));
		assertEquals("1.0", body.getString("gameversion"));
		assertEquals("baidu", body.getString("channel"));
		assertEquals("WIFI", body.getString("connecttype"));
		assertEquals("5664356", body.getString("appid"));
		assertEquals("key-1", body.getString("appkey"));
		assertEquals("s-91", body.getString("sessionid"));
		assertEquals("a1b2c3", body.getString("androidid"));
		// udid must not be the raw ANDROID_ID, and below it must stay equal across bodies, so a
		// stable derived value is expected.
		assertNotEquals("a1b2c3", body.getString("udid"));
		assertFalse(body.getString("bdcuid").isEmpty());
		assertFalse(body.has("app_secret"));
		assertFalse(body.has("push_userid"));
		assertFalse(body.has("bduss"));

		// With no active network, b.i() gives an empty string, matching the empty connecttype
		// expected next.
		shadowOf(network).setActiveNetworkInfo(null);
		JSONObject again = new JSONObject(builder.b());
		assertEquals("44", again.getString("tag"));
		assertEquals("", again.getString("connecttype"));
		assertEquals(body.getString("udid"), again.getString("udid"));
		assertEquals("601", new JSONObject(builder.c()).getString("tag"));
		JSONObject orient = new JSONObject(builder.c(1));
		assertEquals("43", orient.getString("tag"));
		assertEquals("1", orient.getString("screen_orient"));

		BDPlatformUser user = signIn();
		JSONObject signed = new JSONObject(builder.a());
		// BDPlatformUser returns one token for both getBaiduBDUSS and getBaiduOAuthAccessToken, so
		// these checks can't tell bduss from oauthtoken.
		assertEquals(user.getBaiduBDUSS(), signed.getString("bduss"));
		assertEquals(user.getBaiduOAuthUid(), signed.getString("oauthid"));
		assertEquals(user.getBaiduOAuthAccessToken(), signed.getString("oauthtoken"));
		assertEquals(user.getDisplayName(), signed.getString("displayname"));
	}

	@Test
	public void statisticsUseTheSignedInUid() throws Exception {
		JSONObject anonymous = new JSONObject(builder.a("st-1"));
		assertEquals("104", anonymous.getString("tag"));
		assertEquals("st-1", anonymous.getString("statisticsid"));
		// Before sign-in the session id comes from the stored 91sessionId value and no userid
		// field exists.
		assertEquals("opengame", anonymous.getString("product_key"));
		assertEquals("s-91", anonymous.getString("sessionid"));
		assertFalse(anonymous.has("userid"));
		JSONObject anonymousPush = new JSONObject(builder.a("st-2", "title", "content"));
		assertEquals("104", anonymousPush.getString("tag"));
		assertEquals("title", anonymousPush.getString("push_title"));
		assertFalse(anonymousPush.has("userid"));

		String uid = signIn().getUid();
		JSONObject signed = new JSONObject(builder.a("st-1"));
		// After sign-in the uid replaces the stored s-91 as sessionid and also fills userid.
		assertEquals(uid, signed.getString("sessionid"));
		assertEquals(uid, signed.getString("userid"));
		assertEquals("opengame", signed.getString("product_key"));
		JSONObject push = new JSONObject(builder.a("st-2", "title", "content"));
		assertEquals(uid, push.getString("userid"));
		assertEquals("st-2", push.getString("statisticsid"));
		assertEquals("content", push.getString("push_content"));
	}

	@Test
	public void loginRequestCarriesTheAccount() throws Exception {
		JSONObject body = new JSONObject(builder.a("u-1", "baidu", "token-1", 2));
		assertEquals("600", body.getString("tag"));
		assertEquals("u-1", body.getString("userid"));
		assertEquals("baidu", body.getString("logintype"));
		assertEquals("token-1", body.getString("accesstoken"));
		// getString turns a number into text, so this passes whether screen_orient is stored as 2
		// or "2".
		assertEquals("2", body.getString("screen_orient"));
		assertEquals("5664356", body.getString("appid"));
	}

	@Test
	public void stateBodiesHoldOnlyTheirFields() throws Exception {
		// Whole-string comparison also fixes field order and types: state_code must be a number
		// and the rest strings, and Android's JSONObject writes fields in insertion order.
		assertEquals("{\"state_code\":3,\"user_id\":\"u-1\",\"user_name\":\"name\",\"user_sessionid\":\"s-1\"}",
				builder.a(3, "u-1", "name", "s-1"));
		assertEquals("{\"state_code\":5}", builder.a(5));
		assertEquals("{\"init_state\":1}", builder.b(1));
	}

	@Test
	public void userBodyHasTheStoredIdAndTheSignedInName() throws Exception {
		JSONObject anonymous = new JSONObject(builder.d());
		assertEquals("dk-7", anonymous.getString("dkuserid"));
		// username needs a signed-in user; dkuserid comes from the stored value alone.
		assertFalse(anonymous.has("username"));
		BDPlatformUser user = signIn();
		assertEquals(user.getDisplayName(), new JSONObject(builder.d()).getString("username"));
	}
}
