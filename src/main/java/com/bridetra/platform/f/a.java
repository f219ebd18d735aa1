/*
 * Builds the JSON bodies of outgoing requests and returns them as strings. Most builders start
 * from buildCommonParams(), which gathers device, app, network and push fields into a new object,
 * plus account fields when a Baidu user is logged in. They then add a tag and their own fields.
 * The three state builders, a(int, String, String, String), a(int) and b(int), skip the common
 * fields and emit small standalone objects. Every builder returns null if a JSONException occurs,
 * and only the common-field builders also report it through logger.
 */
package com.bridetra.platform.f;

import android.os.Build;

import com.baidu.bdgame.sdk.obf.k;
import com.baidu.mtjstatsdk.StatSDKService;
import com.baidu.platformsdk.BDPlatformUser;
import com.bridetra.platform.b_2;
import com.bridetra.platform.util.g;
import com.bridetra.platform.util.h;
import com.bridetra.platform.util.j;
import com.bridetra.platform.util.l;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 构造请求的Json数据
 */
public final class a {

	/**
	 * Logger tagged with this class's name; the builders that start from buildCommonParams() report
	 * JSON failures through it.
	 */
	private g logger = g.a(a.class.getName());

	/**
	 * 存储公共的请求参数
	 */
	private JSONObject commonParams = null;
	
	/**
	 * Builds a fresh shared parameter object on every call and stores it in commonParams. Fields
	 * added by one builder therefore never carry into the next call.
	 */
	private JSONObject buildCommonParams() throws JSONException{
		com.bridetra.platform.g.b baseConfig = com.bridetra.platform.g.b.a();
		// Each call replaces the previous object in commonParams, so the field only ever holds the
		// most recently built parameter set.
		commonParams = new JSONObject();
		String netType = baseConfig.i();
		String appId = b_2.c().f();
		String appKey = b_2.c().g();
		String imei = h.a();

		commonParams.put("version", "3.7.2");
		commonParams.put("ua", Build.MODEL);
		
		commonParams.put("os","android"+Build.VERSION.RELEASE);
		commonParams.put("gameversion", l.a());
		commonParams.put("channel", l.b());
		commonParams.put("connecttype", netType);
		commonParams.put("imei", imei);
		commonParams.put("appid", appId);
		commonParams.put("appkey", appKey);
		commonParams.put("app_secret", null);
		// The sessionid, push_channelid and push_userid values are looked up by key through j,
		// using the context from b_2.c().d(). The statistics builders overwrite this sessionid
		// when a user is logged in.
		commonParams.put("sessionid", j.a(b_2
				.c().d()).a("91sessionId"));
		commonParams.put("udid", h.c());
		commonParams.put("androidid", h.d());
		commonParams.put("ipaddress", l.c());
		
		commonParams.put("bdcuid", StatSDKService.getCuid(b_2.c().d()));
		commonParams.put("push_channelid", j.a(b_2
				.c().d()).a("push_channelid"));
		commonParams.put("push_userid", j.a(b_2
				.c().d()).a("push_userid"));
		// Account fields are added only when k.a().g(context) returns a user. With nobody logged
		// in, the object has no bduss, oauthid, oauthtoken or displayname keys.
		if ((b_2
				.c() != null)
				&& (b_2.c().d() != null)) {
			BDPlatformUser curLoginUser = k.a()
					.g(b_2.c().d());
			if (curLoginUser != null) {
				commonParams.put("bduss", curLoginUser.getBaiduBDUSS());
				commonParams.put("oauthid", curLoginUser.getBaiduOAuthUid());
				commonParams.put("oauthtoken",
						curLoginUser.getBaiduOAuthAccessToken());
				commonParams.put("displayname", curLoginUser.getDisplayName());
			}
		}
		return commonParams;
	}
	
	/**
	 * 统计 ，包括statisticsid ，product_key
	 */
	public String a(String statisticsID) {
		String postData = null;
		try {
			JSONObject params = buildCommonParams();
			// When the context is null, none of tag, statisticsid or product_key is added, and the
			// result carries only the common fields.
			if ((b_2.c()
					.d() != null)) {
				BDPlatformUser curLoginUser = k.a()
						.g(b_2.c().d());
				if (curLoginUser != null) {
					String uid = curLoginUser.getUid();
					params.put("tag", String.valueOf(104));
					// This replaces the sessionid from buildCommonParams() with the Baidu uid. If uid is
					// null the key is removed, while userid below falls back to "".
					params.put("sessionid", uid);
					params.put("statisticsid", statisticsID);
					if (uid == null) {
						uid = "";
					}
					params.put("userid", uid);
					params.put("product_key", "opengame");
				} else {
					// Without a logged-in user, the common sessionid stays and no userid key is
					// written.
					params.put("tag", String.valueOf(104));
					params.put("statisticsid", statisticsID);
					params.put("product_key", "opengame");
				}
			}
			postData = params.toString();
		} catch (JSONException e) {
			e.printStackTrace();
			logger.e(e.toString());
		}
		
		return postData;
		
	}

	
	
	
	/**
	 * 推送统计 , 包括statisticsid , product_key , push_title ,
	 * push_content
	 */
	public String a(String statisticsID , String pushTitle , String pushContent){
		String postData = null;
		try {
			JSONObject params = buildCommonParams();
			// Branches the same way as the one-argument statistics builder, and both branches add
			// push_title and push_content. Because org.json's put with a null value removes the
			// key, a null title or content leaves that key out.
			if ((b_2.c()
					.d() != null)) {
				BDPlatformUser curLoginUser = k.a()
						.g(b_2.c().d());
				if (curLoginUser != null) {
					String uid = curLoginUser.getUid();
					params.put("tag", String.valueOf(104));
					params.put("sessionid", uid);
					params.put("statisticsid", statisticsID);
					if (uid == null) {
						uid = "";
					}
					params.put("userid", uid);
					params.put("product_key", "opengame");
					params.put("push_title", pushTitle);
					params.put("push_content", pushContent);
				} else {
					params.put("tag", String.valueOf(104));
					params.put("statisticsid", statisticsID);
					params.put("product_key", "opengame");
					params.put("push_title", pushTitle);
					params.put("push_content", pushContent);
				}
			}
			postData = params.toString();
		} catch (JSONException e) {
			e.printStackTrace();
			logger.e(e.toString());
		}
		
		return postData;
		
	
	}
	
	/**
	 * 用户登陆状态，包括state_code，user id user name ,user_sessionid
	 */
	public String a(int stateCode, String userID,
			String userName,String userSessionID) {
		String postData = null;
		try {
			// Starts from an empty object rather than the common fields. stateCode is stored as a
			// JSON number, so a(1, "u", "n", "s") yields state_code 1 with user_id "u", user_name
			// "n" and user_sessionid "s".
			JSONObject params = new JSONObject();
			params.put("state_code", stateCode);
			params.put("user_id", userID);
			params.put("user_name", userName);
			params.put("user_sessionid", userSessionID);
			postData = params.toString();
		} catch (JSONException e) {
			// This builder has no logger call, so a failure only prints the stack trace and
			// returns null.
			e.printStackTrace();
		}
		return postData;
	}

	/**
	 * 只有statecode
	 */
	public String a(int stateCode){
		String postData = null;
		try {
			JSONObject params = new JSONObject();
			params.put("state_code", stateCode);
			postData = params.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return postData;
		
	}
	
	/**
	 * 只有initstate
	 */
	public String b(int initState){
		String postData = null;
		try {
			JSONObject params = new JSONObject();
			// init_state goes in as a JSON number, unlike the tag and screen_orient values
			// elsewhere, which are stored as strings.
			params.put("init_state", initState);
			postData = params.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return postData;
		
	}

	/**
	 * tag 110 
	 */

	public String a(){
		String postData = null;
		try {
			JSONObject params = buildCommonParams();
			// As in every builder here, the tag is stored as the string "110", not as a number.
			params.put("tag", String.valueOf(110));
			postData = params.toString();
		} catch (JSONException e) {
			e.printStackTrace();
			logger.e(e.toString());
		}
		
		return postData;
		
	}

	/**
	 * 屏幕方向
	 */
	public String c(int screenOriant) {
		String postData = null ;
		try {
			JSONObject params = buildCommonParams();
			params.put("tag", String.valueOf(43));
			// The orientation is converted to a string, so an argument of 1 is sent as "1".
			params.put("screen_orient", String.valueOf(screenOriant));
			postData = params.toString();
		} catch (JSONException e) {
			e.printStackTrace();
			logger.e(e.toString());
		}
		
		return postData;

	}

	/**
	 * tag 44
	 */

	public String b(){
		String postData = null;
		try {
			JSONObject params = buildCommonParams();
			params.put("tag", String.valueOf(44));
			postData = params.toString();
		} catch (JSONException e) {
			e.printStackTrace();
			logger.e(e.toString());
		}
		
		return postData;
		
	}
	
	/**
	 * tag 601
	 */
	public String c() {
		String postData = null ;
		try {
			JSONObject params = buildCommonParams();
			params.put("tag", String.valueOf(601));
			postData = params.toString();
		} catch (JSONException e) {
			e.printStackTrace();
			logger.e(e.toString());
		}
		
		return postData;
		

	}
	
	/**
	 * 登录接口，tag 600
	 */

	public String a(String userName,String logintype,String accessToken,int screenOriant){
		String postData = null;
		try {
			JSONObject params = buildCommonParams();
			params.put("tag", String.valueOf(600));
			// The userid key here holds the userName argument, not a Baidu uid.
			params.put("userid",userName);
			params.put("logintype",logintype);
			params.put("accesstoken", accessToken);
			params.put("screen_orient", String.valueOf(screenOriant));
			postData = params.toString();
		} catch (JSONException e) {
			e.printStackTrace();
			logger.e(e.toString());
		}
		
		return postData;
		
	}

	/**
	 * 包括dkuserid和username
	 */
	public String d(){
		String postData = null;
		try {
			JSONObject params = buildCommonParams();
			// dkuserid is always looked up. username is added only when a Baidu user is logged in,
			// and then it carries the same display name as the common displayname key.
			params.put("dkuserid",
					j.a(b_2.c().d()).a("dkuserid"));
			if (b_2.c().d() != null) {
				BDPlatformUser currUser = k.a().g(b_2.c().d());
				if (currUser != null) {
					String userName = currUser.getDisplayName();
					params.put("username", userName);
				}
			}
			postData = params.toString();
		} catch (JSONException e) {
			e.printStackTrace();
			logger.e(e.toString());
		}
		
		return postData;

	}
	
}
