/*
 * Collects device and environment facts as strings through static methods, each reading the
 * Android framework or the JVM at call time. Only getUUID keeps state: it stores its value in the
 * SDK preference file through SharedPreferenceUtil. getPUID hashes Build fields with MD5, and
 * getJson reads an asset through ACache.
 */
package com.game.sdk.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.io.IOException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.UUID;

/**
 * 设备信息
 */
public class DevicesUtil {

	/**
	 * 读取 assets 下的文件内容，读不到时返回空字符串
	 */
	public static String getJson(String fileName, Context context) {
		try {
			return ACache.readText(context.getAssets().open(fileName));
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * 手机型号
	 */
	public static String getPhoneModel() {
		return Build.MODEL;
	}

	/**
	 * 系统版本号
	 */
	public static String getSysVersion() {
		return Build.VERSION.RELEASE;
	}

	/**
	 * 由 Build 信息生成的设备标识
	 */
	public static String getPUID() {
		// The seven fields are joined with no separator, then hashed into 32 hex characters.
		// Devices with identical Build fields get the same value.
		return MD5.getMD5(Build.BOARD + Build.BRAND + Build.DEVICE + Build.MANUFACTURER
				+ Build.MODEL + Build.PRODUCT + Build.HARDWARE);
	}

	/**
	 * 分辨率，如 1080*1920
	 */
	public static String getDisplay(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		// The pixels follow the current orientation, so a 1080*1920 screen reports 1920*1080 in
		// landscape.
		return metrics.widthPixels + "*" + metrics.heightPixels;
	}

	/**
	 * 网络类型：WIFI、MOBILE 等，无网络时为 NONE
	 */
	public static String buildNetworkState(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		// A network that exists but is not connected also counts as NONE.
		if (info == null || !info.isConnected()) {
			return "NONE";
		}
		// Returns the framework's type label, for example WIFI or MOBILE.
		return info.getTypeName();
	}

	/**
	 * 运营商名称
	 */
	public static String getCarrierType(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// Returns "" when there is no telephony service; with one, the operator name can still be
		// empty.
		return tm == null ? "" : tm.getNetworkOperatorName();
	}

	/**
	 * 本机第一个非回环 IPv4 地址，没有时为空字符串
	 */
	public static String getPsdnIp() {
		try {
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress address : Collections.list(ni.getInetAddresses())) {
					// A four-byte address is IPv4, so IPv6 addresses are skipped. The first match,
					// in the order the system lists interfaces, wins.
					if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
						return address.getHostAddress();
					}
				}
			}
		} catch (SocketException e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * ANDROID_ID，可能为 null
	 */
	public static String getId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/**
	 * 首次调用时生成的随机 UUID，之后从偏好设置读取
	 */
	public static String getUUID(Context context) {
		String uuid = (String) SharedPreferenceUtil.getPreference(context, "uuid", "");
		// Empty means never generated. Clearing the SDK preferences therefore produces a new UUID
		// on the next call.
		if (TextUtils.isEmpty(uuid)) {
			uuid = UUID.randomUUID().toString();
			SharedPreferenceUtil.savePreference(context, "uuid", uuid);
		}
		return uuid;
	}
}
