/*
 * Resizes a dialog's content when the soft keyboard opens or closes. assActivity attaches a global
 * layout listener to the first child of the dialog's content view, and each layout pass compares
 * the visible frame height with the root view height to pick either that visible height or the
 * child's original layout height.
 */
package com.game.sdk.util;

import android.app.Dialog;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * 软键盘弹出或收起时，把对话框内容调整到可见区域的高度
 */
public class AndroidBug5497Workaround {

	public static void assActivity(Dialog dialog) {
		new AndroidBug5497Workaround(dialog);
	}

	private final View mChildOfContent;
	private final ViewGroup.LayoutParams mLayoutParams;
	private final int mOriginalHeight;
	private int mUsableHeightPrevious;

	private AndroidBug5497Workaround(Dialog dialog) {
		ViewGroup content = (ViewGroup) dialog.findViewById(android.R.id.content);
		mChildOfContent = content.getChildAt(0);
		mLayoutParams = mChildOfContent.getLayoutParams();
		mOriginalHeight = mLayoutParams.height;
		mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						possiblyResizeChildOfContent();
					}
				});
	}

	private void possiblyResizeChildOfContent() {
		Rect r = new Rect();
		mChildOfContent.getWindowVisibleDisplayFrame(r);
		int usableHeightNow = r.bottom - r.top;
		// mUsableHeightPrevious starts at 0, so the first pass always runs; recording it
		// afterwards stops the requestLayout below from resizing again.
		if (usableHeightNow != mUsableHeightPrevious) {
			int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();
			int heightDifference = usableHeightSansKeyboard - usableHeightNow;
			// More than a quarter of the root hidden counts as keyboard up: root 1920 and visible
			// 1100 differ by 820, which exceeds 480.
			if (heightDifference > usableHeightSansKeyboard / 4) {
				// 软键盘弹出
				mLayoutParams.height = usableHeightNow;
			} else {
				// 软键盘收起
				mLayoutParams.height = mOriginalHeight;
			}
			mChildOfContent.requestLayout();
			mUsableHeightPrevious = usableHeightNow;
		}
	}
}
