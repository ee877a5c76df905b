/*
 * Object exposed to WebView JavaScript that copies a given string to the clipboard and shows a
 * toast confirming the copy.
 */
package com.game.sdk.widget;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.game.sdk.util.L;

public class CopyCard {
	private ClipboardManager myClipboard;
	private ClipData myClip;
	ClipboardManager cmb;

	private Context mContext;

	public CopyCard(Context context) {
		mContext = context;
	}

	/**
	 * The annotation is what makes this method callable from page JavaScript on newer Android
	 * versions; the toast is shown before the copy is made.
	 */
	@JavascriptInterface
	public void copy(String message) {
		Toast.makeText(mContext, "已经复制在剪切板中了哦！", Toast.LENGTH_SHORT).show();
		cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
		cmb.setText(message);
		L.e("", "复制");
	}
}
