/*
 * Password reset by phone. The user requests a verification code, which starts a 60-second
 * countdown on the code button, then submits the code and a new password; on success the account
 * is saved and logged in with the new password, and the result goes to the SDKCallback. Each
 * request is signed: the fields are repeated in a NameValuePair list, HashMapUtil.sort turns them
 * into one string, and the MD5 of the game key prefixed to it is sent as "sign". mUserName carries
 * the phone from the code request into the reset and login, and mGameParams from processLogic
 * supplies the key and game id for all three.
 */
package com.game.sdk.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.game.sdk.entity.GameParams;
import com.game.sdk.http.httplibrary.RequestParams;
import com.game.sdk.http.progress.DefaultHttpProgress;
import com.game.sdk.http.response.BindPhoneNumberResponse;
import com.game.sdk.http.response.LoginResponse;
import com.game.sdk.http.work.JHttpClient;
import com.game.sdk.http.work.ProgressDataCallback;
import com.game.sdk.sdk.DataManager;
import com.game.sdk.sdk.SDKCallback;
import com.game.sdk.sdk.SDKStatusCode;
import com.game.sdk.util.CommonUtil;
import com.game.sdk.util.Constant;
import com.game.sdk.util.DevicesUtil;
import com.game.sdk.util.HashMapUtil;
import com.game.sdk.util.L;
import com.game.sdk.util.MD5;
import com.game.sdk.util.ResourceUtil;
import com.game.sdk.util.SharedPreferenceUtil;

import java.util.ArrayList;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 忘记密码页面
 */
public class FindPwdDialog extends BaseDialog {
	private EditText mEtUserName;
	private EditText mEtValidateCode;
	private TextView mTvwValidateCode;
	private EditText mEtNewPassword;
	private Button mBtnSubmit;
	private TextView mTvwLogin;
	/**
	 * Set by setCallback; passed on to the Login dialog, told of success or failure of the
	 * automatic login, and told of cancel on back.
	 */
	private SDKCallback<LoginResponse> mCallback;
	private GameParams mGameParams;
	/**
	 * Starts as the constructor value and is replaced by the field text when a code is requested;
	 * modifyPassword sends this value without rereading the field.
	 */
	private String mUserName;
	private ImageView mIvwPwdVisibility;
	private TextView mService;
	private LinearLayout mLltContactService;

	public FindPwdDialog(Context context, String userName) {
		super(context, 0.9f);
		mUserName = userName;
	}

	@Override
	protected void findViewById() {
		mEtUserName = (EditText) findViewById("et_mobilefindpwd_username");
		mEtValidateCode = (EditText) findViewById("et_mobilefindpwd_validatacode");
		mTvwValidateCode = (TextView) findViewById("tvw_mobilefindpwd_validatecode");
		mTvwLogin = (TextView) findViewById("tvw_login_login");
		mBtnSubmit = (Button) findViewById("btn_mobilefindpwd_submit");
		mEtNewPassword = (EditText) findViewById("et_mobilefindpwd_newpwd");
		mService = (TextView) findViewById("cs_service");
		mLltContactService = (LinearLayout) findViewById("llt_contact_kf");
		mIvwPwdVisibility = (ImageView) findViewById("ivw_pwd_visibility");
		// The new password starts visible; the eye icon toggles masking.
		mEtNewPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
	}

	@Override
	protected void processLogic() {
		// Must be loaded before any click, since the request builders read the key, game id and
		// package version from it.
		mGameParams = DataManager.instance().getGameParams(); // 游戏参数
	}

	@Override
	protected void setListener() {
		mBtnSubmit.setOnClickListener(this);
		mTvwValidateCode.setOnClickListener(this);
		mService.setOnClickListener(this);
		mLltContactService.setOnClickListener(this);
		mIvwPwdVisibility.setOnClickListener(this);
		mTvwLogin.setOnClickListener(this);

	}

	@Override
	protected void loadLayout() {
		setContentView("hj_find_pwd_dialog");
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == ResourceUtil.getId(getContext(),
				"tvw_mobilefindpwd_validatecode")) {
			getValidateCode();

		} else if (view.getId() == ResourceUtil.getId(getContext(),
				"btn_mobilefindpwd_submit")) {
			modifyPassword();

		} else if (view.getId() == ResourceUtil.getId(getContext(),
				"ivw_pwd_visibility")) {
			// A masked field is switched to plain text; any other state becomes masked.
			TransformationMethod method = mEtNewPassword.getTransformationMethod();
			if (method instanceof PasswordTransformationMethod) {
                mEtNewPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			} else {
				mEtNewPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
			}
		} else if (view.getId() == ResourceUtil.getId(getContext(),
				"tvw_login_login")) {
			// Closes this dialog and opens Login with the same callback, so the result still
			// reaches the same listener.
			dismiss();
			Login login = new Login(getContext());
			login.setCallback(mCallback);
			login.show();

		} else if (view.getId() == ResourceUtil.getId(getContext(),
				"llt_contact_kf") || view.getId() == ResourceUtil.getId(getContext(), "cs_service")) {
			ServiceCenterDialog dialog = new ServiceCenterDialog(getContext());
			dialog.show();
		}
	}

	/**
	 * 获取验证码
	 */
	private void getValidateCode() {
		mUserName = mEtUserName.getText().toString().trim();
		if (CommonUtil.isUserNameCorrect(mUserName)) {
			RequestParams params = new RequestParams();
			params.put("phone", mUserName);
			params.put("type", "find");
			// Keeps the first ten digits of the millisecond clock, i.e. seconds: 1234567890123
			// becomes "1234567890".
			String time = ("" + System.currentTimeMillis()).substring(0, 10);
			String key = mGameParams.getKey();
			String gameId = mGameParams.getGameId();
			params.put("game_id", gameId);
			params.put("time", time);

			// Repeats every request field except sign, so the signature covers exactly what is
			// sent; a field added to params needs adding here too.
			ArrayList<NameValuePair> listData = new ArrayList<>();
			listData.add(new BasicNameValuePair("phone", mUserName));
			listData.add(new BasicNameValuePair("type", "find"));
			listData.add(new BasicNameValuePair("game_id", gameId));
			listData.add(new BasicNameValuePair("time", time));
			String sign = HashMapUtil.sort(listData);
			params.put("sign", MD5.getMD5(key + sign));

			JHttpClient
					.post(getContext(), Constant.PHONE_LOGINCODE, params,
							BindPhoneNumberResponse.class,
							new ProgressDataCallback<BindPhoneNumberResponse>(
									new DefaultHttpProgress(
											getContext(),
											"正在获取绑定的手机号码..")) {

								@Override
								public void onSuccess(int statusCode,
														Header[] headers,
														BindPhoneNumberResponse data) {
									// State "1" starts the countdown, which blocks the code
									// button; otherwise the server message is shown and the button
									// stays usable.
									if (data.getState().equals("1")) {
										myCountDownTimer.start();
									} else {
										CommonUtil.showMessage(getContext(),
												data.getMsg());
									}
								}
							});
		} else {
			CommonUtil
					.showMessage(getContext(), "用户名4-20位字母 数字 下划线");
		}
	}

	public void setCallback(SDKCallback<LoginResponse> callback) {
		mCallback = callback;
	}

	/**
	 * 修改密码
	 */
	private void modifyPassword() {
		final String newPassword = mEtNewPassword.getText().toString().trim();
		final String validateCode = mEtValidateCode.getText().toString().trim();
		// Only the password format is checked locally; the code is sent as typed, even if empty.
		boolean isPasswordCorrect = CommonUtil.isPasswordCorrect(newPassword);
		if (!isPasswordCorrect) {
			CommonUtil.showMessage(getContext(),
					"密码6-20位字母 数字 下划线");
		} else {
			RequestParams params = new RequestParams();
			params.put("phone", mUserName);
			params.put("verity", validateCode);
			params.put("password", newPassword);
			String time = ("" + System.currentTimeMillis()).substring(0, 10);
			String key = mGameParams.getKey();
			String gameId = mGameParams.getGameId();
			params.put("game_id", gameId);
			params.put("time", time);

			ArrayList<NameValuePair> listData = new ArrayList<>();
			listData.add(new BasicNameValuePair("phone", mUserName));
			listData.add(new BasicNameValuePair("verity", validateCode));
			listData.add(new BasicNameValuePair("password", newPassword));
			listData.add(new BasicNameValuePair("game_id", gameId));
			listData.add(new BasicNameValuePair("time", time));
			String sign = HashMapUtil.sort(listData);
			params.put("sign", MD5.getMD5(key + sign));

			JHttpClient.post(getContext(), Constant.FIND_PASSWORD, params,
					BindPhoneNumberResponse.class,
					new ProgressDataCallback<BindPhoneNumberResponse>(
							new DefaultHttpProgress(getContext(), "正在验证...")) {

						@Override
						public void onSuccess(int statusCode, Header[] headers,
								BindPhoneNumberResponse data) {
							L.e("state", data.getState());
							// The new password is saved under "hjlogin" before logging in with it;
							// the dialog closes at once while the login request continues.
							if (data.getState().equals("1")) {// 成功直接进行登录
								CommonUtil.updateLoginAccount(mUserName,
										newPassword, "hjlogin");
								login(getContext(), mUserName, newPassword);
								dismiss();
							} else {
								CommonUtil.showMessage(getContext(),
										data.getMsg());
							}
						}
					});
		}
	}

	/**
	 * 登录
	 */
	private void login(final Context context, final String username,
			final String password) {
		try {
			// package_name comes from the package.json asset; a parse error is caught below and no
			// login request is sent.
			String data = DevicesUtil.getJson("package.json", getContext());
			JSONObject jsonObject = new JSONObject(data);
			final String package_name = jsonObject.getString("package_name");
			RequestParams params = new RequestParams();
			params.put("username", username);
			params.put("password", password);
			String time = ("" + System.currentTimeMillis()).substring(0, 10);
			final String package_version = mGameParams.getPackage_version();
			String key = mGameParams.getKey();
			String gameId = mGameParams.getGameId();
			params.put("package_name", package_name);
			params.put("package_version", package_version);
			params.put("game_id", gameId);
			params.put("time", time);

			ArrayList<NameValuePair> listData = new ArrayList<>();
			listData.add(new BasicNameValuePair("username", username));
			listData.add(new BasicNameValuePair("password", password));
			listData.add(new BasicNameValuePair("package_name", package_name));
			listData.add(new BasicNameValuePair("package_version",
					package_version));
			listData.add(new BasicNameValuePair("game_id", gameId));
			listData.add(new BasicNameValuePair("time", time));
			String sign = HashMapUtil.sort(listData);
			params.put("sign", MD5.getMD5(key + sign));

			JHttpClient.post(getContext(), Constant.LOGIN, params,
					LoginResponse.class,
					new ProgressDataCallback<LoginResponse>(
							new DefaultHttpProgress(context, "正在登录...")) {
						@Override
						public void onSuccess(int statusCode, Header[] headers,
								LoginResponse data) {
							// The server sends auth and phone as strings; only "true" stores true,
							// any other value stores false.
							if (data.getState().equals("1")) {
								if (data.getData().getAuth().equals("true")) {
									SharedPreferenceUtil.savePreference(
											getContext(), "auth",
											true);
								} else {
									SharedPreferenceUtil.savePreference(
											getContext(), "auth",
											false);
								}

								if (data.getData().getPhone().equals("true")) {
									SharedPreferenceUtil.savePreference(
											getContext(), "phone",
											true);
								} else {
									SharedPreferenceUtil.savePreference(
											getContext(), "phone",
											false);
								}

								// The callback is notified before the account is saved locally.
								if (mCallback != null){
									mCallback.onSuccess(SDKStatusCode.SUCCESS, data);
								}
								// Saved twice: with uid and token under "hjlogin", and without
								// them under "hjloginhistory".
								CommonUtil.saveLoginAccount(context, username,
										password, data.getData().getUid(), data.getData().getToken(), "hjlogin");
								CommonUtil
										.saveLoginAccount(context, username,
												password, "hjloginhistory");
								dismiss();

							} else {
								// Any state other than "1" reports failure to the callback and
								// shows the server message.
								if (mCallback != null){
									mCallback.onFailure();
								}
								CommonUtil.showMessage(getContext(),
										data.getMsg());
							}

						}
					});
		} catch (JSONException e) {
			e.printStackTrace();
			CommonUtil.showMessage(context, "数据解析失败");
		}
		// Logged once the request is queued, whatever its result.
		L.e("login", "-------");
	}

	@Override
	public void onBackPressed() {
		// Back reports a cancel to the caller before closing.
		if (mCallback != null) {
			mCallback.onCancel();
		}
		dismiss();
		super.onBackPressed();
	}

	/**
	 * 60000 ms in 1000 ms steps counts down about sixty seconds; the one instance is restarted by
	 * each successful code request.
	 */
	final MyCountDownTimer myCountDownTimer = new MyCountDownTimer(60000, 1000);

	@Override
	protected void onStop() {
		super.onStop();
		// Stops the countdown so no further tick updates this dialog's views after it stops.
		myCountDownTimer.cancel();
	}

	/**
	 * 验证码倒计时
	 */
	private class MyCountDownTimer extends CountDownTimer {

		public MyCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Disabled on every tick, so no new code can be requested while the countdown runs.
			mTvwValidateCode.setClickable(false);
			// With 45000 ms left the text is "45S重新发送"; the span colors from the "S" to the end
			// red and leaves the digits in the default color.
			String str = millisUntilFinished / 1000 + "S重新发送";
			int fstart = str.indexOf("S重新发送");
			int fend = fstart + "S重新发送".length();
			SpannableStringBuilder style = new SpannableStringBuilder(str);
			style.setSpan(new ForegroundColorSpan(Color.RED), fstart, fend,
					Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			mTvwValidateCode.setText(style);
		}

		@Override
		public void onFinish() {
			// When the countdown ends the label is restored and the button becomes clickable
			// again.
			mTvwValidateCode.setText("重新获取验证码");
			mTvwValidateCode.setClickable(true);
		}
	}
}
