/*
 * Stores and reads typed values in one private preference file. The runtime type of the value, or
 * of the default, decides which SharedPreferences accessor is used.
 */
package com.game.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SDK 的偏好设置，按值的类型存取
 */
public class SharedPreferenceUtil {

	private static final String FILE_NAME = "hj_sdk";

	private static SharedPreferences getSp(Context context) {
		return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * 保存 Boolean、Integer、Long、Float 或 String
	 */
	public static void savePreference(Context context, String key, Object value) {
		SharedPreferences.Editor editor = getSp(context).edit();
		if (value instanceof Boolean) {
			editor.putBoolean(key, (Boolean) value);
		} else if (value instanceof Integer) {
			editor.putInt(key, (Integer) value);
		} else if (value instanceof Long) {
			editor.putLong(key, (Long) value);
		} else if (value instanceof Float) {
			editor.putFloat(key, (Float) value);
		} else {
			// Any other type, such as Double, is saved as its toString text. Passing null as a
			// String value removes the key.
			editor.putString(key, value == null ? null : value.toString());
		}
		// apply updates the in-memory copy at once and writes to disk in the background, so a read
		// right after sees the new value.
		editor.apply();
	}

	/**
	 * 读取保存的值，类型与默认值相同
	 */
	public static Object getPreference(Context context, String key, Object defaultValue) {
		SharedPreferences sp = getSp(context);
		if (defaultValue instanceof Boolean) {
			return sp.getBoolean(key, (Boolean) defaultValue);
		} else if (defaultValue instanceof Integer) {
			return sp.getInt(key, (Integer) defaultValue);
		} else if (defaultValue instanceof Long) {
			return sp.getLong(key, (Long) defaultValue);
		} else if (defaultValue instanceof Float) {
			return sp.getFloat(key, (Float) defaultValue);
		}
		// A stored type that differs from the default's type makes the getter throw
		// ClassCastException. For example, a long saved under "last_time" must be read with a Long
		// default such as 0L, not with 0.
		return sp.getString(key, (String) defaultValue);
	}
}
