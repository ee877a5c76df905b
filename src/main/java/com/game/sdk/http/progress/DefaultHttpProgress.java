/*
 * Progress dialog with a fixed message that a tap outside does not close; ProgressDataCallback
 * shows and dismisses it.
 */
package com.game.sdk.http.progress;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 网络请求时显示的进度框
 */
public class DefaultHttpProgress extends ProgressDialog {

	public DefaultHttpProgress(Context context, String message) {
		super(context);
		setMessage(message);
		setCanceledOnTouchOutside(false);
	}
}
