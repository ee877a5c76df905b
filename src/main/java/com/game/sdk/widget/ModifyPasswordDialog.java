/*
 * Changes the password of the last saved account. processLogic loads the account stored under
 * "hjlogin" and shows its name. The modify button posts the new password, its repeat, the old
 * password and the cached session id. The old password comes from the stored account and is
 * decrypted when possible. A server status of "1" replaces the stored password and opens a success
 * dialog; the server message is shown in every case.
 */
package com.game.sdk.widget;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.game.sdk.entity.Account;
import com.game.sdk.http.httplibrary.RequestParams;
import com.game.sdk.http.progress.DefaultHttpProgress;
import com.game.sdk.http.response.Response;
import com.game.sdk.http.work.JHttpClient;
import com.game.sdk.http.work.ProgressDataCallback;
import com.game.sdk.util.ACache;
import com.game.sdk.util.CommonUtil;
import com.game.sdk.util.L;
import com.game.sdk.util.ResourceUtil;
import com.game.sdk.util.Security;
import com.game.sdk.util.SharedPreferenceUtil;

import org.apache.http.Header;

/**
 * 修改密码界面显示
 */
public class ModifyPasswordDialog extends BaseDialog {

    private TextView mTxtUserName;
    private EditText mEtNewPassword;
    private EditText mEtRepeatPassword;
    private Button mBtnModify;
    private TextView mImgBack;
    private Account mLastLoginAccount;
    private String oldPassword;

    public ModifyPasswordDialog(Context context) {
        super(context, true);
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == ResourceUtil.getId(getContext(), "btn_modifypwd_modify")){
            modifyPassword();
        }else if(v.getId() == ResourceUtil.getId(getContext(), "img_modifypwd_back")){
            this.dismiss();
        }
    }

    private void modifyPassword() {
        String  newPassword = mEtNewPassword.getText().toString().trim();
        String  repeatPassword = mEtRepeatPassword.getText().toString().trim();
        // 正确的旧密码解析
        String account_password = mLastLoginAccount == null ? null : mLastLoginAccount.getPassword();
        // A stored password may be encrypted or plain: when decryption returns null, the stored
        // value is sent as the old password as is.
        String decrypted = Security.decrypt(account_password,"CHANGE_ME_KEY_16");
        if(decrypted != null){
        	oldPassword = decrypted;
        }else{
        	oldPassword = account_password;
        }
        // 获取sessionId
        String sessionId = ACache.get(getContext()).getAsString("sessionId");
      //	device_imei
			String device_imei = CommonUtil.getMobileIMIE(getContext());
        //检查两次输入是否相同
        if(CommonUtil.checkPasswordSameFormat(getContext(), newPassword, repeatPassword)){
        	//修改密码
        	if(mLastLoginAccount != null && mLastLoginAccount.getType().equals("qq_login")){
        		// QQ accounts add the cookie saved under "qqCookie" as a request header, with an
        		// empty string when none is stored.
        		String qqCookie = (String) SharedPreferenceUtil.getPreference(getContext(), "qqCookie", "");
        	   	JHttpClient.addHeader("cookie", qqCookie);
            }
        	// This is reached only when checkPasswordSameFormat accepts the two entries; otherwise
        	// nothing is posted.
        	RequestParams params = new RequestParams();
            params.put("do", "pwd_up");
          	params.put("device_imei", device_imei);
        	params.put("password", newPassword);
        	params.put("password1", repeatPassword);
        	params.put("password_old", oldPassword);
        	params.put("session_id", sessionId);
        	JHttpClient.post(getContext(), "", params, Response.class, 
        			new ProgressDataCallback<Response>(new DefaultHttpProgress(getContext(), "正在修改密码...")) {
				
						// Success writes the new plain password into the "hjlogin" entry for the
						// same user name and closes this dialog; the following message line runs
						// for every status.
						@Override
						public void onSuccess(int statusCode, Header[] headers,
								Response data) {
							// 修改密码结果
							if(data.getStatus().equals("1")){  // 1 正确
								//更改密码，保存新密码
								CommonUtil.updateLoginAccount(mLastLoginAccount.getUserName(), newPassword, "hjlogin");
								//修改密码成功
								SafetyResult safetyResult = new SafetyResult(
										getContext(),"修改密码成功","密码修改");
								safetyResult.show();
								ModifyPasswordDialog.this.dismiss();
							}
							 CommonUtil.showMessage(getContext(), data.getMsg());
						}
					});
        	L.e("修改密码", "-----");
        }
    }
    

    
    @Override
    protected void findViewById() {
        mTxtUserName = (TextView) findViewById("txt_modifypwd_username");
        mEtNewPassword = (EditText) findViewById("et_modifypwd_newpassword");
        mEtRepeatPassword = (EditText) findViewById("et_modifypwd_repeatpassword");
        mBtnModify = (Button) findViewById("btn_modifypwd_modify");
        mImgBack = (TextView) findViewById("img_modifypwd_back");
    }

    @Override
    protected void processLogic() {
        // Stays null when no account is saved under "hjlogin", which leaves the name label blank.
        mLastLoginAccount = CommonUtil.getLastLoginAccount("hjlogin");
        if (mLastLoginAccount != null) {
            mTxtUserName.setText(mLastLoginAccount.getUserName());
        }
    }

    @Override
    protected void setListener() {
        mBtnModify.setOnClickListener(this);
        mImgBack.setOnClickListener(this);
    }

    @Override
    protected void loadLayout() {
        setContentView("hj_dialog_modifypwd");
    }

}
