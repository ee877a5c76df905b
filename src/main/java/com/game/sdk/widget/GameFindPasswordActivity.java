/*
 * Screen that offers a choice between recovering the account and recovering the password. The
 * userName it receives is forwarded only to password recovery. View IDs are resolved by name
 * through ResourceUtil, and the overridden hooks wire the layout, the views and the click
 * listeners for PayBaseActivity.
 */
package com.game.sdk.widget;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.game.sdk.ui.AccountFindFragment;
import com.game.sdk.ui.FindPasswordActivity;
import com.game.sdk.ui.PayBaseActivity;
import com.game.sdk.util.AppManager;
import com.game.sdk.util.ResourceUtil;

public class GameFindPasswordActivity extends PayBaseActivity{
	private String mUserName;
	private ImageView mImgFindAccount;
	private ImageView mImgFindPassword;
	private TextView mImgBack;


	@Override
	public void onClick(View v) {
		// IDs are looked up by resource name on each click and compared with the clicked view's
		// ID.
		if (v.getId()==ResourceUtil.getId(mContext,"im_forget_password")){
			forgetPassword();
		}else if (v.getId()==ResourceUtil.getId(mContext,"im_forget_name")){
			forgetAccount();
		}else if (v.getId()==ResourceUtil.getId(mContext,"img_findpwd_back")){
			finish();
		}
	}


	/**
	 * This screen stays open underneath, so returning from account recovery comes back here.
	 */
	private void forgetAccount(){
		Intent findAccount = new Intent(this, AccountFindFragment.class);
		startActivity(findAccount);
	}

	private void forgetPassword(){


		// This screen is finished through AppManager before password recovery starts, so it is not
		// returned to.
		AppManager.getInstance().finish(this);

		Intent findPassword = new Intent(this, FindPasswordActivity.class);
		findPassword.putExtra("userName", mUserName);
		findPassword.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(findPassword);

	}


	@Override
	protected void findViewById() {
		mImgFindPassword = (ImageView) findViewById("im_forget_password");
		mImgFindAccount = (ImageView) findViewById("im_forget_name");
		mImgBack = (TextView) findViewById("img_findpwd_back");
	}

	@Override
	protected void loadViewLayout() {
		setContentView("hj_forgetpassword");

	}

	@Override
	protected void processLogic() {

	}

	@Override
	protected void setListener() {
		mImgFindAccount.setOnClickListener(this);
		mImgFindPassword.setOnClickListener(this);
		mImgBack.setOnClickListener(this);
	}

	@Override
	protected void getExtraParams() {
		// This may be null when the starting intent has no userName extra, and that null is passed
		// on as is.
		mUserName = getIntent().getStringExtra("userName");
	}

}
