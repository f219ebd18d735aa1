/*
 * Sends error-level lines to Android's Log under the tag chosen when a creates the instance.
 */
package com.bridetra.platform.util;

import android.util.Log;

/**
 * 日志
 */
public final class g {
	private final String tag;

	private g(String tag) {
		this.tag = tag;
	}

	public static g a(String tag) {
		return new g(tag);
	}

	public void e(String msg) {
		Log.e(tag, msg);
	}
}
