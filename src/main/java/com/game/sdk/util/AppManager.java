/*
 * Process-wide singleton tracking SDK activities in a stack. add pushes an activity; finish
 * removes its first occurrence and finishes it, ignoring null.
 */
package com.game.sdk.util;

import android.app.Activity;

import java.util.Stack;

/**
 * SDK 打开的 Activity 栈
 */
public class AppManager {

	private static final AppManager INSTANCE = new AppManager();

	private final Stack<Activity> mActivityStack = new Stack<Activity>();

	private AppManager() {
	}

	public static AppManager getInstance() {
		return INSTANCE;
	}

	/**
	 * 添加 Activity 到栈
	 */
	public void add(Activity activity) {
		mActivityStack.add(activity);
	}

	/**
	 * 从栈中移除并结束 Activity
	 */
	public void finish(Activity activity) {
		if (activity != null) {
			mActivityStack.remove(activity);
			activity.finish();
		}
	}
}
