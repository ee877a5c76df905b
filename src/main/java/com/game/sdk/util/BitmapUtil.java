/*
 * Helper that sets a resource image scaled to a square one tenth of the given screen width.
 */
package com.game.sdk.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

/**
 * 图片工具
 */
public class BitmapUtil {

	/**
	 * 按屏幕宽度缩放图片后设置（边长为屏幕宽度的 1/10）
	 */
	public static void setImageResource(Context context, ImageView imageView, int resId, int screenWidth) {
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
		if (bitmap == null) {
			return;
		}
		// e.g. screenWidth 1080 gives 108 x 108; the source aspect ratio is not kept.
		int size = screenWidth / 10;
		imageView.setImageBitmap(Bitmap.createScaledBitmap(bitmap, size, size, true));
	}
}
