/*
 * Presents a phone-binding prompt that always shows the full form, unlike BindPhoneDialog, which
 * can swap in a finished screen. The form holds username, phone number, verification-code fields
 * and several ways to close. Tapping the code control validates the number and posts uid, token
 * and phone. On state "1" a 60-second countdown starts that disables the control and shows the
 * seconds left. Tapping bind validates code and number, then posts all four values. A state "1"
 * reply dismisses the dialog, opens a SafetyResult dialog and saves a local "phone" flag. In every
 * reply the server message is toasted.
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
import com.game.sdk.util.SharedPreferenceUtil;

import org.apache.http.Header;

public class BindPhoneTipsDialog extends BaseDialog {
    private String token, uid;
    
    private EditText mEtValidate;
    private EditText mEtPhoneNumber;
    /**
     * The code control is a TextView here, so clickability and countdown text are set on a plain
     * text view.
     */
    private TextView mTvwValidateCode;
    private Button mBtnBind;
    private TextView mTxtUserName;
    private TextView mImgBack;
    
    
    private ImageView mIvwBack;
    private TextView mTvwDismiss;

    public BindPhoneTipsDialog(Context context, String token, String uid) {
        // The float is passed to BaseDialog as-is; its effect is defined there.
        super(context, 1.1f);
        this.token = token;
        this.uid = uid;
    }

    @Override
    protected void findViewById() {
        // All views come from the single tips layout, so none of the fields is left null, and no
        // mode flag guards the later methods.
        mTxtUserName = (TextView) findViewById("txt_bindphone_username");
        mEtValidate = (EditText) findViewById("et_bindphone_validate");
       mEtPhoneNumber = (EditText) findViewById("et_bindphone_phonenumber");
      mBtnBind = (Button) findViewById("btn_bindphone_bind");
       mTvwValidateCode = (TextView) findViewById("tvw_bindphone_validatecode");
       mImgBack = (TextView) findViewById("img_bindphone_back");
       mIvwBack = (ImageView) findViewById("ivw_back");
       mTvwDismiss = (TextView) findViewById("tvw_dismiss");
    }

    @Override
    protected void processLogic() {
        // The username label is filled from the last saved "hjlogin" account; if none exists, the
        // label keeps its layout text.
        Account account = CommonUtil.getLastLoginAccount("hjlogin");
        if (account != null) {
            mTxtUserName.setText(account.getUserName());
        }
    }

    @Override
    protected void setListener() {
        // Every field wired here must already be assigned by findViewById, or this throws.
        mBtnBind.setOnClickListener(this);
        mTvwValidateCode.setOnClickListener(this);
        mImgBack.setOnClickListener(this);
        mIvwBack.setOnClickListener(this);
        mTvwDismiss.setOnClickListener(this);
    }

    @Override
    protected void loadLayout() {
        setContentView("hj_dialog_bind_mobile_tips");
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == ResourceUtil.getId(getContext(), "btn_bindphone_bind")) {
            bindPhone();
        } else if (view.getId() == ResourceUtil.getId(getContext(), "tvw_bindphone_validatecode")) {
            getValidateCode();
        } else if (view.getId() == ResourceUtil.getId(getContext(), "img_bindphone_back")
                 || view.getId() == ResourceUtil.getId(getContext(), "ivw_back") || view.getId() == ResourceUtil.getId(getContext(), "tvw_dismiss")){
            dismiss();
        }

    }

    private void getValidateCode() {
        // 验证手机
        String phoneNumber = mEtPhoneNumber.getText().toString().trim();
        // A malformed number ends the method with a toast before any request is built, leaving the
        // countdown idle.
        if (!CommonUtil.isPhoneNumber(phoneNumber)) {
            CommonUtil.showMessage(getContext(), "手机号码格式不正确");
            return;
        }

        RequestParams params = new RequestParams();
        params.put("uid", uid);
        params.put("token", token);
        params.put("phone", phoneNumber);
        JHttpClient.post(getContext(), Constant.BIND_PHONE_CODE, params, BindPhoneNumberResponse.class,
                new ProgressDataCallback<BindPhoneNumberResponse>(new DefaultHttpProgress(
                        getContext(), "正在下发验证码...")) {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                            BindPhoneNumberResponse data) {
                        // The countdown starts only when the server reports state "1"; any other
                        // state just toasts the returned message.
                        if(data.getState().equals("1")){
                            myCountDownTimer.start();
                        }
                        CommonUtil.showMessage(getContext(), data.getMsg());
                    }
                });
    }

    private void bindPhone() {
        // 验证验证码
        String validateCode = mEtValidate.getText().toString().trim();
        // The empty-code check comes before the number check, so only the first failing rule is
        // reported.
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
        // The bind request carries the code along with the same uid, token and number used for the
        // code request.
        JHttpClient.post(getContext(), Constant.BIND_PHONE, params, BindPhoneNumberResponse.class,
                new ProgressDataCallback<BindPhoneNumberResponse>(new DefaultHttpProgress(
                        getContext(), "正在绑定...")) {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                            BindPhoneNumberResponse data) {
                        L.e("msg", data.getMsg());
                        L.e("state", data.getState());
                        // On state "1" the dialog closes, the success dialog appears and the
                        // "phone" flag is saved, in that order; the toast after the block runs for
                        // every state.
                        if (data.getState().equals("1")) {
                            dismiss();
                            SafetyResult result = new SafetyResult(getContext(), "恭喜绑定手机成功",
                                    "手机绑定");
                            result.show();

                            SharedPreferenceUtil.savePreference(getContext(),"phone", true);
                        }
                        CommonUtil.showMessage(getContext(), data.getMsg());
                    }
                });
    }

    private class MyCountDownTimer extends CountDownTimer {

        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Clickability is cleared on every tick, not just once, and onFinish is the only place
            // it is restored.
            mTvwValidateCode.setClickable(false);
            // For example, 42300 ms left gives "42S重新发送"; the suffix starts at index 2 and ends at
            // 7, so the digits keep their normal color and the suffix turns red.
            String str = (millisUntilFinished / 1000) + "S重新发送";
            int fstart = str.indexOf("S重新发送");
            int fend = fstart + "S重新发送".length();
            SpannableStringBuilder style = new SpannableStringBuilder(str);
            style.setSpan(new ForegroundColorSpan(Color.RED), fstart, fend,
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            mTvwValidateCode.setText(style);
        }

        @Override
        public void onFinish() {
            mTvwValidateCode.setText("重新获取验证码");
            mTvwValidateCode.setClickable(true);
        }

    }

    /**
     * 60000 ms total and 1000 ms steps give about one update per second over a minute.
     */
    final MyCountDownTimer myCountDownTimer = new MyCountDownTimer(60000, 1000);

    @Override
    protected void onStop() {
        super.onStop();
        // Cancelling on stop ends pending ticks, so the control is not updated after the dialog
        // stops.
        myCountDownTimer.cancel();
    }

}
