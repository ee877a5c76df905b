/*
 * Shows the user agreement page in a WebView. It fills PayBaseActivity's hooks with a layout and
 * views looked up by resource name, a close listener, and a load of Constant.USER_AGREEMENT.
 */
package com.game.sdk.widget;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.game.sdk.ui.PayBaseActivity;
import com.game.sdk.util.Constant;
import com.game.sdk.util.ResourceUtil;

/**
 * 用户协议页面
 */
public class AgreementWebView extends PayBaseActivity {

	private WebView mWebView;
	private TextView mTxtClose;

	@Override
	protected void getExtraParams() {

	}

	@Override
	protected void loadViewLayout() {
		// Takes a layout name and not an id, since ids are resolved at runtime through
		// ResourceUtil.
		setContentView("hj_webview_agreement");
	}

	@Override
	protected void findViewById() {
		mWebView = (WebView) findViewById("wv_agreement");
		mTxtClose = (TextView) findViewById("txt_agreement_close");
	}

	@Override
	protected void setListener() {
		mTxtClose.setOnClickListener(this);
	}

	@Override
	protected void processLogic() {
		// 协议内的链接仍在本页面打开
		mWebView.setWebViewClient(new WebViewClient());
		mWebView.loadUrl(Constant.USER_AGREEMENT);
	}

	@Override
	public void onClick(View v) {
		// The id is looked up by the same name used in findViewById, so renaming the view in the
		// layout means changing both strings.
		if (v.getId() == ResourceUtil.getId(mContext, "txt_agreement_close")) {
			finish();
		}
	}

}
