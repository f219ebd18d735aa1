/*
 * Reads the active network's type name from ConnectivityManager, reached through the Context held
 * by b_2, so b_2.c().a must have been called before i.
 */
package com.bridetra.platform.g;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.bridetra.platform.b_2;

/**
 * 网络状态
 */
public final class b {
	private static final b INSTANCE = new b();

	public static b a() {
		return INSTANCE;
	}

	/**
	 * 当前网络的类型名，没有网络时为空
	 */
	public String i() {
		ConnectivityManager manager = (ConnectivityManager) b_2.c().d().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info == null ? "" : info.getTypeName();
	}
}
