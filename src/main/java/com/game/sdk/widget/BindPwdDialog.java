/*
 * Shows a password-change dialog for the account given by uid, token and userName. Three eye icons
 * toggle each password field between masked and plain text. Submitting checks that the old and new
 * passwords are filled and that the confirmation matches. It then posts uid, token and both
 * passwords. On state "1" the new password is written into two saved-account entries, and the
 * dialog is replaced by a SafetyResult dialog. Any other state only toasts the server message.
 */
package com.game.sdk.widget;

import android.content.Context;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.game.sdk.entity.Account;
import com.game.sdk.http.httplibrary.RequestParams;
import com.game.sdk.http.progress.DefaultHttpProgress;
import com.game.sdk.http.response.BindPhoneNumberResponse;
import com.game.sdk.http.work.JHttpClient;
import com.game.sdk.http.work.ProgressDataCallback;
import com.game.sdk.util.CommonUtil;
import com.game.sdk.util.Constant;
import com.game.sdk.util.L;
import com.game.sdk.util.ResourceUtil;

import org.apache.http.Header;

public class BindPwdDialog extends BaseDialog {
	private String token, uid;

	private Button mBtnModify;
	private TextView mTxtBack;

	private EditText mEtNewPwd;
	private EditText mEdtNewConfirm;

	private EditText mEtOldPwd;
	private Account lastLoginAccount;
	private String userName;
	/**
	 * Holds the submitted new password so the async callback saves the same value that was sent.
	 */
	private String newPwd;
	private ImageView mIvwOldPwdVisibility;
	private ImageView mIvwNewPwdVisibility;
	private ImageView mIvwNewPwdConfirmVisibility;

	public BindPwdDialog(Context context, String token, String uid,
			String userName) {
		super(context, true);
		this.token = token;
		this.uid = uid;
		this.userName = userName;
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == ResourceUtil.getId(getContext(), "btn_bindquestion_bind")) {
			modifyPassword();
		} else if (view.getId() == ResourceUtil.getId(getContext(),
				"img_bind_questionoptions")) {
			// The question options view triggers no action.
		} else if (view.getId() == ResourceUtil.getId(getContext(), "img_bindquestion_back")) {
			dismiss();
		} else if (view.getId() == ResourceUtil.getId(getContext(), "ivw_pwd_visibility")) {
			TransformationMethod method = mEtOldPwd
					.getTransformationMethod();
			// If the field is currently masked, HideReturnsTransformationMethod shows it as plain
			// text; any other method switches it back to masked.
			if (method instanceof PasswordTransformationMethod) {
				mEtOldPwd
						.setTransformationMethod(HideReturnsTransformationMethod
								.getInstance());
			} else {
				mEtOldPwd
						.setTransformationMethod(PasswordTransformationMethod
								.getInstance());
			}
		} else if (view.getId() == ResourceUtil.getId(getContext(), "ivw_new_pwd_visibility")) {
			TransformationMethod method = mEtNewPwd.getTransformationMethod();
			if (method instanceof PasswordTransformationMethod) {
				mEtNewPwd
						.setTransformationMethod(HideReturnsTransformationMethod
								.getInstance());
			} else {
				mEtNewPwd
						.setTransformationMethod(PasswordTransformationMethod
								.getInstance());
			}
		} else if (view.getId() == ResourceUtil.getId(getContext(),
				"ivw_new_pwd_confirm_visibility")) {
			TransformationMethod method = mEdtNewConfirm
					.getTransformationMethod();
			if (method instanceof PasswordTransformationMethod) {
				mEdtNewConfirm
						.setTransformationMethod(HideReturnsTransformationMethod
								.getInstance());
			} else {
				mEdtNewConfirm
						.setTransformationMethod(PasswordTransformationMethod
								.getInstance());
			}
		}

	}

	private void modifyPassword() {
		String old_pwd = mEtOldPwd.getText().toString().trim();
		String new_pwd = mEtNewPwd.getText().toString().trim();
		// The copy into newPwd happens before validation, so a failed check still overwrites it;
		// only a sent request makes the callback read it.
		newPwd = new_pwd;

		// Checks run in order old, new, confirmation, and only the first failure is toasted.
		if (TextUtils.isEmpty(old_pwd)) {
			CommonUtil.showMessage(getContext(), "请输入旧密码");
			return;
		}
		if (TextUtils.isEmpty(new_pwd)) {
			CommonUtil.showMessage(getContext(), "请输入新密码");
			return;
		}
		// Both sides are trimmed, so a confirmation differing only by surrounding spaces still
		// matches.
		if (!new_pwd.equals(mEdtNewConfirm.getText().toString().trim())) {
			CommonUtil.showMessage(getContext(), "两次输入的密码不一致");
			return;
		}
		RequestParams params = new RequestParams();
		params.put("uid", uid);
		params.put("token", token);
		params.put("old_pwd", old_pwd);
		params.put("new_pwd", new_pwd);
		// Posts old and new password to the BIND_QUESTION endpoint.
		JHttpClient.post(getContext(), Constant.BIND_QUESTION, params,
				BindPhoneNumberResponse.class,
				new ProgressDataCallback<BindPhoneNumberResponse>(
						new DefaultHttpProgress(getContext(), "正在修改...")) {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							BindPhoneNumberResponse data) {
						L.e("state", data.getState());
						if (data.getState().equals("1")) {
							// Both saved-account entries receive the new password: "hjlogin" also
							// stores uid and token, while "hjloginhistory" stores only name and
							// password.
							CommonUtil.saveLoginAccount(getContext(), userName,
									newPwd, uid, token, "hjlogin");
							CommonUtil.saveLoginAccount(getContext(), userName,
									newPwd, "hjloginhistory");
							dismiss();
							SafetyResult result = new SafetyResult(getContext(),
									"恭喜修改成功", "密码修改");
							result.show();
						}
						else{
							// The server message is shown only on failure; the success path relies
							// on the result dialog instead.
							CommonUtil.showMessage(getContext(), data.getMsg());
						}

					}
				});
	}

	@Override
	protected void findViewById() {
		// Every field used by setListener and onClick is assigned here, so this must run before
		// them.
		mEtOldPwd = (EditText) findViewById("txt_bind_old_pwd");
		mEtNewPwd = (EditText) findViewById("et_bind_new_pwd");
		mEdtNewConfirm = (EditText) findViewById("et_bind_new_pwd_confirm");
		mBtnModify = (Button) findViewById("btn_bindquestion_bind");
		mTxtBack = (TextView) findViewById("img_bindquestion_back");

		mIvwOldPwdVisibility = (ImageView) findViewById("ivw_pwd_visibility");
		mIvwNewPwdVisibility = (ImageView) findViewById("ivw_new_pwd_visibility");
		mIvwNewPwdConfirmVisibility = (ImageView) findViewById("ivw_new_pwd_confirm_visibility");
	}

	@Override
	protected void processLogic() {
	}

	@Override
	protected void setListener() {
		mBtnModify.setOnClickListener(this);
		mTxtBack.setOnClickListener(this);
		mIvwNewPwdVisibility.setOnClickListener(this);
		mIvwOldPwdVisibility.setOnClickListener(this);
		// The old, new and confirm eye icons each share this dialog's onClick, which tells them
		// apart by resource id.
		mIvwNewPwdConfirmVisibility.setOnClickListener(this);
	}

	@Override
	protected void loadLayout() {
		setContentView("hj_dialog_bind_question");
	}
}
