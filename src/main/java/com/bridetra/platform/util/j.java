/*
 * Each a(Context) call makes a new reader over the same app-private preferences file "bdplatform",
 * so every instance sees the same stored strings.
 */
package com.bridetra.platform.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 平台的键值存储
 */
public final class j {
	private final SharedPreferences preferences;

	private j(Context context) {
		preferences = context.getSharedPreferences("bdplatform", Context.MODE_PRIVATE);
	}

	public static j a(Context context) {
		return new j(context);
	}

	/**
	 * 存储的值，没有时为null
	 */
	public String a(String key) {
		return preferences.getString(key, null);
	}
}
