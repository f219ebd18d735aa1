package com.baidu.gamesdk;

/** Stand-in for the Baidu game SDK (a sign-in and billing service): the settings init is given. */
public class BDGameSDKSetting {
	public enum Domain { RELEASE }

	public enum Orientation { PORTRAIT }

	private int appID;
	private String appKey;
	private Domain domain;
	private Orientation orientation;

	public void setAppID(int appID) { this.appID = appID; }

	public void setAppKey(String appKey) { this.appKey = appKey; }

	public void setDomain(Domain domain) { this.domain = domain; }

	public void setOrientation(Orientation orientation) { this.orientation = orientation; }

	public int getAppID() { return appID; }

	public Domain getDomain() { return domain; }

	public Orientation getOrientation() { return orientation; }
}
