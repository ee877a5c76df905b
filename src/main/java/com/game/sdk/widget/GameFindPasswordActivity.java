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
	private ImageView mfindacc;
	private ImageView mfindpwd;
	private TextView mImgBack;


	@Override
	public void onClick(View v) {
		if (v.getId()==ResourceUtil.getId(mContext,"im_forget_password")){
			ForgetPassword();
		}else if (v.getId()==ResourceUtil.getId(mContext,"im_forget_name")){
			ForgetAccess();
		}else if (v.getId()==ResourceUtil.getId(mContext,"img_findpwd_back")){
			finish();
		}
	}


	private void  ForgetAccess(){
		Intent forgetPassword = new Intent(this, AccountFindFragment.class);
		startActivity(forgetPassword);
	}

	/**
	 * This screen is finished before starting the next, and NEW_TASK is added since the activity
	 * is being dropped.
	 */
	private void ForgetPassword(){


		AppManager.getInstance().finish(this);

		Intent forgetPassword = new Intent(this, FindPasswordActivity.class);
		forgetPassword.putExtra("userName", mUserName);
		forgetPassword.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(forgetPassword);

	}


	@Override
	protected void findViewById() {
		mfindpwd = (ImageView) findViewById("im_forget_password");
		mfindacc = (ImageView) findViewById("im_forget_name");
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
		mfindacc.setOnClickListener(this);
		mfindpwd.setOnClickListener(this);
		mImgBack.setOnClickListener(this);
	}

	@Override
	protected void getExtraParams() {
		mUserName = getIntent().getStringExtra("userName");
	}

}
