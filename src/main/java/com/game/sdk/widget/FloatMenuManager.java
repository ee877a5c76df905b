/*
 * Holds a single lazily created manager that keeps at most one FloatMenu. While one exists,
 * further show calls are ignored even with a new token or uid. hideFloatMenu removes the menu and
 * clears the field, so the next show builds a fresh one.
 */
package com.game.sdk.widget;

import android.content.Context;

import com.game.sdk.util.ResourceUtil;

public class FloatMenuManager {

	private static FloatMenuManager mFloatMenuManager = null;
	private FloatMenu mFloatMenu;

	private FloatMenuManager() {
	}

	public static FloatMenuManager getInstance() {
		if (mFloatMenuManager == null) {
			synchronized (FloatMenuManager.class) {
				if (mFloatMenuManager == null) {
					mFloatMenuManager = new FloatMenuManager();
				}
			}
		}
		return mFloatMenuManager;
	}

	public void showFloatMenu(Context context, int x, int y, String token,
			String uid) {
		if (mFloatMenu == null) {
			mFloatMenu = new FloatMenu(context, ResourceUtil.getDrawableId(context,"logo_small"),
					x, y, token, uid);
		}
	}

	public void hideFloatMenu() {
		if (mFloatMenu != null) {
			mFloatMenu.hideFloatMenu();
			mFloatMenu = null;
		}
	}

}
