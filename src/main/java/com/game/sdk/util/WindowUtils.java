/*
 * Keeps a view and the WindowManager that holds it in static fields shared across the process.
 */
package com.game.sdk.util;

import android.view.View;
import android.view.WindowManager;

/**
 * 加在窗口上的弹出视图
 */
public class WindowUtils {

	private static View mView;
	private static WindowManager mWindowManager;

	/**
	 * 隐藏弹出视图
	 */
	public static void hidePopupWindow() {
		if (mView != null && mWindowManager != null) {
			mWindowManager.removeView(mView);
		}
		// Both fields are cleared even when nothing was removed, so a repeated call does nothing.
		mView = null;
		mWindowManager = null;
	}
}
