/*
 * Thin wrappers over android.util.Log that only write at error and debug level.
 */
package com.game.sdk.util;

import android.util.Log;

import com.game.sdk.sdk.Constants;

/**
 * 日志工具，只在 Constants.DEBUG 为 true 时输出
 */
public class L {

	public static void e(String tag, String msg) {
		if (Constants.DEBUG) {
			Log.e(tag, msg);
		}
	}

	public static void d(String tag, String msg) {
		if (Constants.DEBUG) {
			Log.d(tag, msg);
		}
	}
}
