/*
 * Hands out one eagerly created instance whose getImei returns the telephony device id. When that
 * id is empty, or reading it throws SecurityException, it falls back to ANDROID_ID from
 * DevicesUtil.
 */
package com.game.sdk.util;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

/**
 * 设备号
 */
public class DeviceManager {

	private static final DeviceManager INSTANCE = new DeviceManager();

	private DeviceManager() {
	}

	public static DeviceManager getInstance() {
		return INSTANCE;
	}

	/**
	 * 系统给出的设备号（IMEI），拿不到时用 ANDROID_ID
	 */
	@SuppressWarnings("deprecation")
	public String getImei(Context context) {
		String imei = null;
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			if (tm != null) {
				imei = tm.getDeviceId();
			}
		} catch (SecurityException e) {
			// 没有读取设备号的权限
		}
		// An empty id is treated like a missing one; the fallback can itself be null, so callers
		// may still get null.
		if (TextUtils.isEmpty(imei)) {
			imei = DevicesUtil.getId(context);
		}
		return imei;
	}
}
