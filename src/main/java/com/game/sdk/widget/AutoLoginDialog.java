/*
 * Shows a waiting dialog with window animations turned off, whose text is the user name followed
 * by a logging-in notice.
 */
package com.game.sdk.widget;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

/**
 * 自动登录对话框
 */

public class AutoLoginDialog extends BaseDialog{
	
	private String username;
	private Handler mHandler = new Handler();
	private TextView mUsername;
	
	public AutoLoginDialog(Context context) {
		super(context, 0.71428573f,"NotAnimationDialogStyle");
		getWindow().setWindowAnimations(0);
	}

	@Override
	protected void findViewById() {
		mUsername = (TextView) findViewById("tvw_account_name");
	}

	@Override
	protected void processLogic() {
		mUsername.setText( username + "用户正在登陆");
	}

	@Override
	protected void setListener() {

	}

	@Override
	protected void loadLayout() {
		setContentView("hj_dialog_login_autologin");
	}

	@Override
	public void onClick(View v) {

	}
	
	/**
	 * processLogic reads username only once, when the dialog is created on first show, so this
	 * must be called before show; later calls do not change the text.
	 */
	public void setUsername(String username){
		//textView设置username地方
		this.username=username;
	}
}
