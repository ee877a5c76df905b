/*
 * Shows the account center as an activity, with a uid text filled from the stored "hjlogin"
 * account's user name. It opens the phone, identity or password dialogs, passing each the token
 * and uid from the launching Intent. The phone and identity dialogs get a flag that is the inverse
 * of the saved "phone" or "auth" preference, so they show their bind form until that preference is
 * saved as true. The exit button posts a logout request. On success it clears uid and token from
 * the stored account, notifies the SDK listener, hides the float menu and popup, and closes the
 * activity.
 */
package com.game.sdk.widget;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.game.sdk.entity.Account;
import com.game.sdk.http.httplibrary.RequestParams;
import com.game.sdk.http.progress.DefaultHttpProgress;
import com.game.sdk.http.response.BindPhoneNumberResponse;
import com.game.sdk.http.work.JHttpClient;
import com.game.sdk.http.work.ProgressDataCallback;
import com.game.sdk.sdk.GameSDK;
import com.game.sdk.ui.PayBaseActivity;
import com.game.sdk.util.CommonUtil;
import com.game.sdk.util.Constant;
import com.game.sdk.util.L;
import com.game.sdk.util.ResourceUtil;
import com.game.sdk.util.SharedPreferenceUtil;
import com.game.sdk.util.WindowUtils;

import org.apache.http.Header;

public class AccountDialog extends PayBaseActivity {

	private TextView mBindPhone;
	private TextView mUid;
	private TextView mBindPwd;
	private TextView close;
	private TextView mBindId;
	private TextView mUsername;
	private TextView exit;
	
	/**
	 * Passed to initAccount, but this class never gives it a value, so initAccount always takes
	 * its fallback branch.
	 */
	private Account mLastLoginAccount;
	/**
	 * User name forwarded to BindPwdDialog; set by initAccount, and it stays null when no stored
	 * account with a password exists.
	 */
	private String username;
	private String token;
	private String uid;
    
 
	@Override
	protected void findViewById() {
       
		mUid = (TextView) findViewById("text_uid");
		mBindPhone=(TextView)findViewById("bind_phone");
		mBindPwd=(TextView)findViewById("bind_pwd");
		mBindId=(TextView)findViewById("cs_account_security");
		close=(TextView)findViewById("close");
		exit=(TextView)findViewById("cs_exit");
	}

	@Override
	protected void processLogic() {
		
		// Looks up the stored "hjlogin" account twice; when there is no account, the text is set
		// to an empty string instead of dereferencing null.
		mUid.setText(CommonUtil.getLastLoginAccount("hjlogin") == null ? "" : CommonUtil
				.getLastLoginAccount("hjlogin").getUserName());
		initAccount(mLastLoginAccount);
	}

	@Override
	protected void setListener() {
		mBindPhone.setOnClickListener(this);
		close.setOnClickListener(this);
		exit.setOnClickListener(this);
		mBindId.setOnClickListener(this);
		mBindPwd.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == ResourceUtil.getId(this, "bind_phone")) {
			Boolean phone=(Boolean) SharedPreferenceUtil.getPreference(this, "phone", false);
			// The dialog gets true (show the bind form) when the "phone" preference is false or
			// unset, and false once a bind has saved it as true.
			BindPhoneDialog bindPhoneDialog = new BindPhoneDialog(this,token,uid,phone==true?false:true);
			bindPhoneDialog.show();
		}else if(v.getId() == ResourceUtil.getId(this, "cs_account_security")){
			Boolean auth=(Boolean) SharedPreferenceUtil.getPreference(this, "auth", false);
			// Same inversion with "auth", which BindIdDialog saves as true after a successful
			// verification.
			BindIdDialog bindIdDialog=new BindIdDialog(this,token,uid,auth==true?false:true);
			bindIdDialog.show();
		}else if(v.getId() == ResourceUtil.getId(this, "bind_pwd")){
			BindPwdDialog bindPwdDialog=new BindPwdDialog(this,token,uid,username);
			bindPwdDialog.show();
		}else if(v.getId()==ResourceUtil.getId(this, "close")){
			this.finish();
		}else if(v.getId()==ResourceUtil.getId(this, "cs_exit")){
			logout();
			
		}
	}
	private void logout(){
			RequestParams params=new RequestParams();
			params.put("uid",uid);
			params.put("token",token);
			JHttpClient.post(this, Constant.LOGOUT, params,  BindPhoneNumberResponse.class, new ProgressDataCallback<BindPhoneNumberResponse>(new DefaultHttpProgress(this, "正在注销...")){

				@Override
				public void onSuccess(int statusCode, Header[] headers,
						BindPhoneNumberResponse data) {
					L.e("msg",data.getMsg());
					L.e("state",data.getState());
					// Only state "1" counts as success; any other state keeps the session and
					// shows the server's msg.
					if (data.getState().equals("1")){
						Account account = CommonUtil.getLastLoginAccount("hjlogin");
						if (account != null) {
							// Clears only uid and token; the saved account keeps its user name and
							// password, and initAccount looks at that password later.
							account.setUid(null);
							account.setToken(null);
							CommonUtil.saveLoginAccount(account, "hjlogin");
						}
						if(GameSDK.listener!=null){
							GameSDK.listener.onLogout();
						}
						FloatMenuManager.getInstance().hideFloatMenu();
						WindowUtils.hidePopupWindow();
						AccountDialog.this.finish();
					} else {
						CommonUtil.showMessage(AccountDialog.this,data.getMsg());
					}
				}

			});
			L.e("切换账号", "-------");
	 }


	@Override
	protected void loadViewLayout() {
		setContentView("hj_dialog_account");
	}

	@Override
	protected void getExtraParams() {
		Intent intent = getIntent();
		// Token and uid come only from the launching Intent and are passed unchanged to the three
		// child dialogs and to logout.
		token = intent.getStringExtra("token");
		uid = intent.getStringExtra("uid");
		
	}
	private void initAccount(Account account) {
		if (account != null) {
			username = account.getUserName();
		} else {
			Account lastLoginAccount = CommonUtil
					.getLastLoginAccount("hjlogin");
			// Requires a non-empty password; the recursive call then takes the first branch, so
			// the recursion is at most one level deep.
			if (lastLoginAccount != null
					&& !TextUtils.isEmpty(lastLoginAccount.getPassword())) {
				initAccount(lastLoginAccount);
			}
		}
	}

}
