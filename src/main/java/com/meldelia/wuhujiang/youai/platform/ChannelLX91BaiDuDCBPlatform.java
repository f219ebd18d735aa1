/*
 * Connects the Baidu game SDK to the game's SDKAbstract interface and passes results back to Lua
 * callbacks in the Cocos2d-x activity. initSDK stores the activity and starts SDK init on the UI
 * thread. Login runs only once init has succeeded and showLoginScene has registered a Lua callback
 * id; it then installs the account-switch and session-invalid listeners and sends the uid, token
 * and timestamp to Lua. A later account change either restarts the app or, if setSwitchCallback
 * registered a callback, forwards the new credentials to it. Failed logins and key presses lead
 * into the game's exit flow.
 */
package com.meldelia.wuhujiang.youai.platform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.baidu.gamesdk.BDGameSDK;
import com.baidu.gamesdk.BDGameSDKSetting;
import com.baidu.gamesdk.IResponse;
import com.baidu.gamesdk.OnGameExitListener;
import com.baidu.platformsdk.PayOrderInfo;
import com.meldelia.wuhujiang.GameActivity;
import com.meldelia.wuhujiang.message.SDKHelper;
import com.meldelia.wuhujiang.platform.SDKAbstract;

import java.util.HashMap;

import org.cocos2dx.lib.Cocos2dxActivity;

public class ChannelLX91BaiDuDCBPlatform extends SDKAbstract {
	final String TAG = "ChannelLX91BaiDuDCBPlatform";
	
	/**
	 * Set by initSDK and used by every later SDK call, so initSDK must run first. It is also cast
	 * to Cocos2dxActivity whenever data is sent to Lua.
	 */
	private Activity M_INSTANCE;
	private int money;
	private String serverId;
	private String roleId;
	private String timestamp;

	/**
	 * These hold Lua function ids, where 0 means none is registered. The login id persists across
	 * logins, while the switch id is cleared after each successful login, account-switch restart,
	 * session-invalid event and switchAccount call.
	 */
	private int loginInfoHanderLuaFunction = 0;
	private int switchHanderLuaFunction = 0;

	//百度游戏SDK 参数
	private int selfAppId = 5664356;
	private String selfAppKey = "YOUR_APP_KEY";
	/**
	 * Set only in the init callback. showLoginScene checks it, so login never starts before init
	 * succeeds.
	 */
	private boolean isInitSuccess = false;
	
	private String curBaiDuUid = "";
	private String curBaiDuToken = "";
	
	private String productName = "金币";	
	/**
	 * Guards the announcement request so it is made at most once per instance, even if init
	 * reports success again.
	 */
	private boolean hadLoadBdGongGao = false;
	
	@Override
	public int getSDKType() {
		return 218;
	}
	
	@Override
	public void initSDK(Context context) {
		M_INSTANCE = (Activity)context;
		initBDGameSDK();

	}
	
	private void initBDGameSDK()
	{
		BDGameSDKSetting mBDGameSDKSetting = new BDGameSDKSetting();  
		mBDGameSDKSetting.setAppID(selfAppId);
		mBDGameSDKSetting.setAppKey(selfAppKey);
		mBDGameSDKSetting.setDomain(BDGameSDKSetting.Domain.RELEASE);
		mBDGameSDKSetting.setOrientation(BDGameSDKSetting.Orientation.PORTRAIT);	
		
		M_INSTANCE.runOnUiThread(new Runnable() 
		{
			@Override
			public void run() {
				BDGameSDK.init(M_INSTANCE,
						mBDGameSDKSetting,
						new IResponse<Void>() {
							@Override
							public void onResponse(int resultCode, String resultDesc, Void extraData) {
								switch (resultCode) {
									case 0:
										isInitSuccess = true;
										//显示百度公告
										M_INSTANCE.runOnUiThread(new Runnable() {
											@Override
											public void run() {
												if (hadLoadBdGongGao == false) {
													BDGameSDK.getAnnouncementInfo(M_INSTANCE);
													hadLoadBdGongGao = true;
												}			
											}
										});
										// Init success and showLoginScene(params) can arrive in
										// either order. If Lua registered its callback first, this
										// null call reuses the stored id and starts login;
										// otherwise the later showLoginScene call does.
										showLoginScene(null);
										break;
									default:
										break;
								}
							}
				});
			}
		});
	}
	
	
	@Override
	public void showLoginScene(Bundle params) {
		// A null params keeps the previously stored callback id.
		if(params != null) {
			loginInfoHanderLuaFunction = params.getInt("luaCallbackFunction", 0);
		}
		if(isInitSuccess && (loginInfoHanderLuaFunction != 0)) 
		{
			M_INSTANCE.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Login();
				}
			});
		}
	}
	
	private void Login()
	{	
		BDGameSDK.login(new IResponse<Void>() {
			@Override
			public void onResponse(int resultCode, String resultDesc, Void extraData) {
				Log.d("login", "this resultCode is " + resultCode);
				switch (resultCode) {
					case 0:	//登录成功
					{
						setSuspendWindowChangeAccountListener();
						setSessionInvalidListener();
						BDGameSDK.showFloatView(M_INSTANCE); 
						
						curBaiDuUid = BDGameSDK.getLoginUid();
						curBaiDuToken = BDGameSDK.getLoginAccessToken();
						Log.d("TUDE", "TUDE正常登录 uid=" + curBaiDuUid);
						
						timestamp = String.valueOf(System.currentTimeMillis());
						handleLoginAction(curBaiDuToken, timestamp, curBaiDuUid);
						// Clearing the switch id means a later session-invalid event restarts the
						// app unless setSwitchCallback is called again.
						switchHanderLuaFunction = 0;
					}
						
					break;
					// Every nonzero result code, -20 included, leads to the exit prompt.
					case -20://SDK退出登录
					{
						handleExitAction();
					}
					break;
					default:
						handleExitAction();
				}
			}
		});
	}

	private void setSuspendWindowChangeAccountListener() {
        BDGameSDK.setSuspendWindowChangeAccountListener(new IResponse<Void>() {
            @Override
            public void onResponse(int resultCode, String resultDesc, Void extraData) {
                switch (resultCode) {
                    // Result code 0 restarts the process, and every other code asks to exit.
                    case 0:
					{
						//本段代码为了重启自身
						restartSelf();
						switchHanderLuaFunction = 0;	
					}
					break;
                    case -20:
					{
						handleExitAction();
					}
					break;
					case -21:
					{
						handleExitAction();
                    }
					break;
                    default:
					{
						handleExitAction();
					}
                }
            }
        });
    }

	 /**
     * 设置Session失效的监听器
     */
    private void setSessionInvalidListener() {
        BDGameSDK.setSessionInvalidListener(new IResponse<Void>() {
            @Override
            public void onResponse(int resultCode, String resultDesc, Void extraData) {
                // Nonzero result codes are ignored. The Lua callback receives the same keys as the
                // login callback, except "other".
                if (resultCode == 0) {
                    if (switchHanderLuaFunction != 0) {
						String token = BDGameSDK.getLoginAccessToken();
										
						timestamp = String.valueOf(System.currentTimeMillis());

						HashMap<String, String> data =  new HashMap<String, String>();
						data.put("sdktype", String.valueOf(getSDKType()));
						data.put("timestamp", timestamp);
						data.put("openid", BDGameSDK.getLoginUid());
						data.put("token", token);							
						sendDataToLua((Cocos2dxActivity)M_INSTANCE, switchHanderLuaFunction, data);
					}
					else {
						restartSelf();
					}
					switchHanderLuaFunction = 0;
                }
            }
        });
    }
	
	//本段代码为了重启自身
	private void restartSelf()
	{
		// Starts this package's launch activity with CLEAR_TOP, then System.exit(0) ends the
		// current process so the game starts fresh.
		Intent mStartActivity = M_INSTANCE.getBaseContext().getPackageManager().getLaunchIntentForPackage(M_INSTANCE.getBaseContext().getPackageName());
		mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		M_INSTANCE.startActivity(mStartActivity);
		System.exit(0);			
	}
	
	@Override
	public void setSwitchCallback(Bundle params) {
		// Unlike showLoginScene, this requires non-null params. A missing key stores 0, which
		// means no callback.
		switchHanderLuaFunction = params.getInt("luaCallbackFunction", 0);
	}
	
	@Override
	public void showPayScene(Bundle params) {
		serverId = params.getString("serverId");
		// Integer.valueOf throws NumberFormatException for a missing or non-integer amount, and
		// that exception reaches the caller.
		money = Integer.valueOf(params.getString("amount"));
		roleId = params.getString("roleId");
		
		timestamp = String.valueOf(System.currentTimeMillis());
		pay(money, serverId, roleId);
	}
	
	private void pay(int money, String serverId, String roleId) {
		PayOrderInfo payOrderInfo = new PayOrderInfo();
		// For example, amount "6" gives 600 cents and the product name "60金币" (money times 10,
		// then productName), with ratio 10 matching that factor.
		payOrderInfo.setTotalPriceCent(money * 100);//单位是分
		Log.i(TAG, "money = " + Integer.toString(money*100));
		final String productN = String.format("%s%s", Integer.toString(money*10), productName);
		payOrderInfo.setProductName(productN);
		payOrderInfo.setRatio(10);
		// The same serverId_roleId_millis string serves as both the order serial and the ext info,
		// for example "s1_r9_" followed by the current time in milliseconds.
		final String extInfo = String.format("%s_%s_%s", serverId, roleId, System.currentTimeMillis());
		payOrderInfo.setCooperatorOrderSerial(extInfo);
		payOrderInfo.setExtInfo(extInfo);
		if (payOrderInfo != null) {
			BDGameSDK.pay(payOrderInfo, null,
				new IResponse<PayOrderInfo>() {
				@Override
				public void onResponse(int resultCode, String resultDesc, PayOrderInfo extraData) {
				}
			});
		}
	}
	
	@Override
	public void switchAccount(Bundle params) {
		BDGameSDK.logout();
		switchHanderLuaFunction = 0;	
	}
	
	/**
	 * 处理退出游戏相关操作
	 */
	private void handleExitAction() {
		// The exit request is handed to SDKHelper.runAfterResume instead of being called directly
		// from the SDK callback.
		SDKHelper.runAfterResume(new Runnable()		
		{		
			@Override
			public void run() {
				GameActivity.getGameActivity().onAskToExitGame();
			}
		});		
	}
	
	/**
	 * 处理登录相关操作
	 * @param token 登录token
	 * @param timestamp 时间戳
	 * @param openid 玩家ID
	 */
	private void handleLoginAction(String token, String timestamp, String openid) {
		System.out.println("........login ok..........");
		HashMap<String, String> data =  new HashMap<String, String>();
		// "other" carries the app id as a decimal string, "5664356".
		data.put("sdktype", String.valueOf(getSDKType()));
		data.put("token", token);
		data.put("timestamp", timestamp);
		data.put("openid", openid);
		data.put("other", selfAppId + "");
		sendDataToLua((Cocos2dxActivity)M_INSTANCE, loginInfoHanderLuaFunction, data);
	}
	
	@Override
	public void loginGame(Bundle params) {
		
	}

	@Override
	public void destroy() {
		//百度游戏内退出做的析构工作
		BDGameSDK.closeFloatView(M_INSTANCE);
		BDGameSDK.destroy();
		super.destroy();
	}
		
	//按返回键退出游戏
	@Override
	public boolean onKeyDown(int pKeyCode, KeyEvent pKeyEvent)
	{
		System.out.println("按返回键退出游戏！！！");
		// Runs for every key code, not only back, and always returns true, so the event is
		// consumed. The scene is deallocated only when the SDK reports that the game is exiting.
		BDGameSDK.gameExit(M_INSTANCE, new OnGameExitListener(){
		    @Override
		    public void onGameExit() {
				GameActivity.myGameScene.deallocInstance();
		 	  }
		});
		return true;
	}
}
