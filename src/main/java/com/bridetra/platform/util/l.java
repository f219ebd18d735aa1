/*
 * Collects app and host details: versionName and the channel meta-data through PackageManager via
 * b_2's Context, and a local IPv4 address from the network interfaces. Where a lookup throws its
 * checked exception, the result is an empty string.
 */
package com.bridetra.platform.util;

import android.content.Context;
import android.content.pm.PackageManager;

import com.bridetra.platform.b_2;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * 应用信息
 */
public final class l {
	/**
	 * 应用的versionName
	 */
	public static String a() {
		Context context = b_2.c().d();
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/**
	 * 渠道，来自AndroidManifest.xml的meta-data channel
	 */
	public static String b() {
		Context context = b_2.c().d();
		try {
			// getString gives null, not an empty string, when the meta-data has no channel entry.
			return context.getPackageManager()
					.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.getString("channel");
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/**
	 * 本机的IPv4地址
	 */
	public static String c() {
		try {
			// The first non-loopback IPv4 address in enumeration order wins, so with Wi-Fi and a
			// mobile link both up either may come back; IPv6 addresses are passed over.
			for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
					if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
						return address.getHostAddress();
					}
				}
			}
		} catch (SocketException e) {
			return "";
		}
		// Reached when only loopback or IPv6 addresses exist.
		return "";
	}
}
