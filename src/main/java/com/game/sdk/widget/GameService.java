/*
 * Dialog that hosts a WebView which POSTs the request parameter string to
 * Constant.CUSTOMER_SERVICE. Links followed inside the page load in the same WebView. The back key
 * steps through the page history before it closes the dialog, and the close text view dismisses
 * it.
 */
package com.game.sdk.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.game.sdk.http.httplibrary.RequestParams;
import com.game.sdk.util.AndroidBug5497Workaround;
import com.game.sdk.util.Constant;

import org.apache.http.util.EncodingUtils;

@SuppressLint("SetJavaScriptEnabled")
public class GameService extends BaseDialog {
	
	private WebView mWebView;
	private RequestParams mParams;
	private TextView mTxtClose;
	
	public GameService(Context context, RequestParams params) {
		super(context, true);
		mParams = params;
	}

	@Override
	public void onClick(View v) {
		
	}

	@Override
	protected void findViewById() {
		mWebView = (WebView) findViewById("jq_yibaopay_webview");
		mTxtClose = (TextView) findViewById("txt_pay_close");
	}

	@Override
	protected void processLogic() {
		// The parameters are sent as a form-style POST body rather than in the URL.
		String postData = mParams.getParamString().trim();
		mWebView.postUrl(Constant.CUSTOMER_SERVICE, EncodingUtils.getBytes(postData, "base64"));
		WebSettings webSettings = mWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		// The soft keyboard starts hidden and resizes the window when it opens, so input fields in
		// the page stay visible.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN|WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
	}

	@Override
	protected void setListener() {
		mTxtClose.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		
	mWebView.setWebViewClient(new WebViewClient() {
			
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				mWebView.loadUrl(url);
				return true;
			}
			
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}
			
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}

		});
		
	}

	@Override
	protected void loadLayout() {
		setContentView("hj_pay_dialog");
		AndroidBug5497Workaround.assActivity(this);
	}
	
	/**
	 * Back goes to the previous page while one exists. Only when there is none does the default
	 * handling run.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isBack;
		
		if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
			mWebView.goBack();
			isBack = true;
		} else {
			isBack = super.onKeyDown(keyCode, event);
		}
		
		return isBack;
	}
	
}
