/*
 * Shows a dialog for binding a phone number to the account identified by the constructor's uid and
 * token. The isNeedBind flag decides which layout fills the ViewStub: either the entry form or a
 * finished screen. On the form, the user first requests a verification code for the typed number.
 * A success response starts a 60-second countdown that blocks repeat requests. The user then
 * submits code and number to the bind endpoint. A confirmed bind closes this dialog, opens a
 * SafetyResult dialog and stores a local "phone" flag.
 */
package com.game.sdk.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.EditText;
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
import com.game.sdk.util.SharedPreferenceUtil;

import org.apache.http.Header;

public class BindPhoneDialog extends BaseDialog {
	private String token, uid;
	private EditText mEtValidate;
	private EditText mEtPhoneNumber;
	private Button mBtnValidateCode;
	private Button mBtnBind;
	private TextView mTxtUserName;
	private ViewStub mViewStub;
	private TextView mImgBack;
	/**
	 * When false, only the finish layout is inflated, so the form fields stay null; every later
	 * use of them is guarded by this flag.
	 */
	private boolean isNeedBind;

	public BindPhoneDialog(Context context, String token, String uid,
			boolean isNeedBind) {
		super(context, true);
		this.token = token;
		this.uid = uid;
		this.isNeedBind = isNeedBind;
	}

	@Override
	public void onClick(View v) {

		// Each branch resolves the id by resource name at runtime instead of comparing against a
		// compiled R constant.
		if (v.getId() == ResourceUtil.getId(getContext(), "btn_bindphone_bind")) {
			bindPhone();
		} else if (v.getId() == ResourceUtil.getId(getContext(),
				"btn_bindphone_validatecode")) {
			getValidateCode();
		} else if (v.getId() == ResourceUtil.getId(getContext(), "img_bindphone_back")) {
			dismiss();
		}
	}

	private void getValidateCode() {
		// 验证手机
		String phoneNumber = mEtPhoneNumber.getText().toString().trim();
		// An invalid number stops here with a toast, so no request is sent and the countdown never
		// starts.
		if (!CommonUtil.isPhoneNumber(phoneNumber)) {
			CommonUtil.showMessage(getContext(), "手机号码格式不正确");
			return;
		}

		RequestParams params = new RequestParams();
		params.put("uid", uid);
		params.put("token", token);
		params.put("phone", phoneNumber);
		JHttpClient.post(getContext(), Constant.BIND_PHONE_CODE, params,
				BindPhoneNumberResponse.class,
				new ProgressDataCallback<BindPhoneNumberResponse>(
						new DefaultHttpProgress(getContext(), "正在下发验证码...")) {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							BindPhoneNumberResponse data) {
						// Only state "1" starts the countdown; the server message is shown either
						// way, so a failure reason still reaches the user.
						if (data.getState().equals("1")) {
							myCountDownTimer.start();
						}
						CommonUtil.showMessage(getContext(), data.getMsg());
					}
				});
	}

	private void bindPhone() {
		// 验证验证码
		String validateCode = mEtValidate.getText().toString().trim();
		// The code is checked before the number, so with both fields wrong the user sees only the
		// missing-code message.
		if (TextUtils.isEmpty(validateCode)) {
			CommonUtil.showMessage(getContext(), "请输入验证码");
			return;
		}

		// 验证手机
		String phoneNumber = mEtPhoneNumber.getText().toString().trim();
		if (!CommonUtil.isPhoneNumber(phoneNumber)) {
			CommonUtil.showMessage(getContext(), "手机号码格式不正确");
			return;
		}

		RequestParams params = new RequestParams();
		params.put("uid", uid);
		params.put("token", token);
		params.put("phone", phoneNumber);
		params.put("code", validateCode);
		L.e("bind", "----------");
		JHttpClient.post(getContext(), Constant.BIND_PHONE, params,
				BindPhoneNumberResponse.class,
				new ProgressDataCallback<BindPhoneNumberResponse>(
						new DefaultHttpProgress(getContext(), "正在绑定...")) {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							BindPhoneNumberResponse data) {
						L.e("msg", data.getMsg());
						L.e("state", data.getState());
						// On success the dialog is dismissed before the result dialog is shown;
						// the toast on the next lines runs for success and failure alike.
						if (data.getState().equals("1")) {
							dismiss();
							SafetyResult result = new SafetyResult(
									getContext(), "恭喜绑定手机成功", "手机绑定");
							result.show();
							
							// Records locally that a phone is bound; the toast after this block
							// still shows the server message.
							SharedPreferenceUtil.savePreference(getContext(),"phone", true);
						}
						CommonUtil.showMessage(getContext(), data.getMsg());
					}
				});
	}

	@Override
	protected void findViewById() {
		mViewStub = (ViewStub) findViewById("viewStub");
		mImgBack = (TextView) findViewById("img_bindphone_back");

		// A ViewStub can be inflated only once, and setLayoutResource must come before inflate;
		// only the normal layout's child views are then looked up.
		if (isNeedBind) {
			mViewStub.setLayoutResource(ResourceUtil.getLayoutId(getContext(),
					"layout_bind_phone_normal"));
			mViewStub.inflate();

			mTxtUserName = (TextView) findViewById("txt_bindphone_username");
			mEtValidate = (EditText) findViewById("et_bindphone_validate");
			mEtPhoneNumber = (EditText) findViewById("et_bindphone_phonenumber");
			mBtnBind = (Button) findViewById("btn_bindphone_bind");
			mBtnValidateCode = (Button) findViewById("btn_bindphone_validatecode");
		} else {
			mViewStub.setLayoutResource(ResourceUtil.getLayoutId(getContext(),
					"layout_bind_phone_finish"));
			mViewStub.inflate();
		}

	}

	@Override
	protected void processLogic() {
		// Without this guard mTxtUserName would be null in the finish layout; a missing last-login
		// account simply leaves the name unset.
		if (isNeedBind) {
			Account account = CommonUtil
					.getLastLoginAccount("hjlogin");
			if (account != null) {
				mTxtUserName.setText(account.getUserName());
			}
		}
	}

	@Override
	protected void setListener() {
		if (isNeedBind) {
			mBtnBind.setOnClickListener(this);
			mBtnValidateCode.setOnClickListener(this);
		}
		// The back control is wired in both modes, so the finish screen can still be closed.
		mImgBack.setOnClickListener(this);
	}

	@Override
	protected void loadLayout() {
		setContentView("hj_dialog_bind_mobile");
	}

	private class MyCountDownTimer extends CountDownTimer {

		public MyCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			mBtnValidateCode.setClickable(false);
			// Integer division truncates, e.g. 59400 ms left gives "59S重新发送"; indexOf then finds
			// the suffix at 2, and its length of 5 makes fend 7, so only the suffix is colored.
			String str = (millisUntilFinished / 1000) + "S重新发送";
			int fstart = str.indexOf("S重新发送");
			int fend = fstart + "S重新发送".length();
			SpannableStringBuilder style = new SpannableStringBuilder(str);
			style.setSpan(new ForegroundColorSpan(Color.RED), fstart, fend,
					Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			mBtnValidateCode.setText(style);
		}

		@Override
		public void onFinish() {
			mBtnValidateCode.setText("重新获取验证码");
			mBtnValidateCode.setClickable(true);
		}

	};
	/**
	 * Runs 60 seconds with a tick each second; it is created by the field initializer during
	 * construction and shared by the request callback and onStop.
	 */
	final MyCountDownTimer myCountDownTimer = new MyCountDownTimer(60000, 1000);

	@Override
	protected void onStop() {
		super.onStop();
		// Cancelling here stops ticks from updating the button after the dialog has stopped.
		myCountDownTimer.cancel();
	}
}
