/*
 * Resolves resource ids by name at runtime instead of through a generated R class. Every lookup
 * searches the package of the context passed in.
 */
package com.game.sdk.util;

import android.content.Context;

/**
 * 按名称查找资源 id
 */
public class ResourceUtil {

	public static int getId(Context context, String name) {
		return getIdentifier(context, name, "id");
	}

	public static int getLayoutId(Context context, String name) {
		return getIdentifier(context, name, "layout");
	}

	public static int getDrawableId(Context context, String name) {
		return getIdentifier(context, name, "drawable");
	}

	public static int getStyleId(Context context, String name) {
		return getIdentifier(context, name, "style");
	}

	public static int getColorId(Context context, String name) {
		return getIdentifier(context, name, "color");
	}

	private static int getIdentifier(Context context, String name, String type) {
		// Resources.getIdentifier returns 0 when no resource of that name and type exists, so
		// callers must handle 0.
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}
