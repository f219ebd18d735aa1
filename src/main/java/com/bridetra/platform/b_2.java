/*
 * Process-wide holder for the Context, app id and app key stored by a; d, f and g give null until
 * a runs, and the util classes reach the Context through c().d().
 */
package com.bridetra.platform;

import android.content.Context;

/**
 * 平台的上下文和应用参数，由调用方设置
 */
public final class b_2 {
	private static final b_2 INSTANCE = new b_2();

	private Context context;
	private String appId;
	private String appKey;

	public static b_2 c() {
		return INSTANCE;
	}

	public void a(Context context, String appId, String appKey) {
		this.context = context;
		this.appId = appId;
		this.appKey = appKey;
	}

	public Context d() {
		return context;
	}

	public String f() {
		return appId;
	}

	public String g() {
		return appKey;
	}
}
