package com.baidu.bdgame.sdk.obf;

import android.content.Context;

import com.baidu.platformsdk.BDPlatformUser;

/** Stand-in for the Baidu game SDK (a sign-in and billing service): holds the account signed in. */
public class k {
	private static final k INSTANCE = new k();
	private BDPlatformUser user;

	public static k a() {
		return INSTANCE;
	}

	/** Set by the BDGameSDK stand-in at login, cleared at logout. */
	public void a(BDPlatformUser user) {
		this.user = user;
	}

	/** The user signed in, or null. */
	public BDPlatformUser g(Context context) {
		return user;
	}
}
