/*
 * Shows the auto-login layout briefly, then hands off to a Login dialog. A worker thread posts
 * messages to a Handler, and handling a message dismisses this dialog and shows Login with the
 * stored account, the auto-login flag and the callback. Dismissing sets mCancel, which ends the
 * worker loop. setCallback and setLastLoginAccount must be called before show, because the
 * hand-off can run as soon as the dialog is created.
 */
package com.game.sdk.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.game.sdk.entity.Account;
import com.game.sdk.http.response.LoginResponse;
import com.game.sdk.sdk.SDKCallback;

public class AutoMobileLogin extends BaseDialog {
	public static final int PROGRESS_COUNT = 12;
	private SDKCallback<LoginResponse> mCallback;
	private boolean mCancel;
	private Account mLastLoginAccount;

	private int[] mRbtnId;

	/**
	 * Bound to the Looper of the thread that constructs the dialog, so handleMessage runs there
	 * rather than on the worker; what and arg1 are ignored, so any message triggers the hand-off.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			dismiss();
			accessLoginDialog(true);
		}
	};

	public void setCallback(SDKCallback<LoginResponse> callback) {
		this.mCallback = callback;
	}

	public AutoMobileLogin(Context context) {
		super(context,0.71428573f);
	}

	@Override
	protected void findViewById() {

	}

	@Override
	protected void processLogic() {
		startProgress();
	}

	private void startProgress() {
		new Thread(new ProgressRunnable()).start();
	}

	private void stopProgress() {
		mCancel = true;
	}

	@Override
	public void dismiss() {
		stopProgress();
		super.dismiss();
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

	private class ProgressRunnable implements Runnable {
		int number = 0;

		@Override
		public void run() {
			// Posts once immediately and then every 250 ms until dismiss sets mCancel; the flag is
			// checked again only after each sleep.
			while (!mCancel) {
				Message msg = new Message();
				msg.what = 100;
				msg.arg1 = number;
				handler.sendMessage(msg);
				try {
					Thread.sleep(250);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				number++;
			}
		}

	}

	private void accessLoginDialog(boolean isAutoLogin) {
		Login login = new Login(getContext());
		login.setLastLoginAccount(mLastLoginAccount);
		login.setIsAutoLogin(isAutoLogin);
		login.setCallback(mCallback);
		login.show();
	}

	public void setLastLoginAccount(Account account) {
		this.mLastLoginAccount = account;
	}
}
