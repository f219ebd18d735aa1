package com.baidu.platformsdk;

/** Stand-in for the Baidu game SDK (a sign-in and billing service): the account signed in, filled at sign-in. */
public class BDPlatformUser {
	private final String uid;
	private final String token;

	public BDPlatformUser(String uid, String token) {
		this.uid = uid;
		this.token = token;
	}

	public String getUid() { return uid; }

	public String getBaiduBDUSS() { return token; }

	public String getBaiduOAuthUid() { return uid; }

	public String getBaiduOAuthAccessToken() { return token; }

	public String getDisplayName() { return "player" + uid; }
}
