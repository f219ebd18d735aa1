package com.baidu.mtjstatsdk;

import android.content.Context;
import android.provider.Settings;

import java.util.UUID;

/** Stand-in for the Baidu statistics SDK: the device's cuid, derived from its ANDROID_ID. */
public class StatSDKService {
	public static String getCuid(Context context) {
		String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return UUID.nameUUIDFromBytes(("cuid" + androidId).getBytes()).toString().replace("-", "").toUpperCase();
	}
}
