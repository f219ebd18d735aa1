/*
 * Reads device identifiers through the Context held by b_2, so b_2.c().a must run first: the IMEI
 * from TelephonyManager and ANDROID_ID from the secure settings.
 */
package com.bridetra.platform.util;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.bridetra.platform.b_2;

import java.util.UUID;

/**
 * 设备标识
 */
public final class h {
	/**
	 * IMEI，没有READ_PHONE_STATE权限时为空
	 */
	public static String a() {
		TelephonyManager manager = (TelephonyManager) b_2.c().d().getSystemService(Context.TELEPHONY_SERVICE);
		try {
			return manager.getDeviceId();
		} catch (SecurityException e) {
			return "";
		}
	}

	/**
	 * 由ANDROID_ID得出的设备ID
	 */
	public static String c() {
		// nameUUIDFromBytes gives an MD5-based UUID, so one ANDROID_ID always maps to the same
		// string.
		return UUID.nameUUIDFromBytes(d().getBytes()).toString();
	}

	public static String d() {
		return Settings.Secure.getString(b_2.c().d().getContentResolver(), Settings.Secure.ANDROID_ID);
	}
}
