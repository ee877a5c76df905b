/*
 * Lets a user reset a forgotten password by phone: one button requests a verification code for the
 * entered number, and another posts that code with a new password. getValidateCode and
 * modifyPassword both send game_id and a 10-digit seconds timestamp, signed with an MD5 over the
 * game key plus the string HashMapUtil.sort builds from the same pairs. A successful code request
 * starts a 60-second countdown that disables the code button. A successful reset updates the
 * stored account, broadcasts the new credentials within the app and finishes the host activity.
 * mUserName links the two steps: it comes from the arguments and is replaced by the typed number
 * when a code is requested.
 */
package com.game.sdk.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.game.sdk.entity.GameParams;
import com.game.sdk.http.httplibrary.RequestParams;
import com.game.sdk.http.progress.DefaultHttpProgress;
import com.game.sdk.http.response.BindPhoneNumberResponse;
import com.game.sdk.http.response.Response;
import com.game.sdk.http.work.JHttpClient;
import com.game.sdk.http.work.ProgressDataCallback;
import com.game.sdk.sdk.DataManager;
import com.game.sdk.util.CommonUtil;
import com.game.sdk.util.Constant;
import com.game.sdk.util.HashMapUtil;
import com.game.sdk.util.L;
import com.game.sdk.util.MD5;
import com.game.sdk.util.ResourceUtil;
import com.game.sdk.widget.ServiceCenterDialog;

import java.util.ArrayList;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 手机找回密码
 */
public class MobileFindFragment extends BaseFragment
{

    private EditText mEtUserName;
    private EditText mEtValidateCode;
    private Button mBtnValidateCode;
    private Button mBtnSubmit;
    private EditText mEtNewPassword;
    private TextView mService;
	/**
	 * Holds the game key and game id used for signing; it is loaded in processLogic, so both
	 * requests depend on that having run.
	 */
	private GameParams mGameParams;

    /**
     * Phone number the reset applies to: taken from the userName argument, replaced by the typed
     * number in getValidateCode, and sent as phone by modifyPassword.
     */
    private String mUserName;

    @Override
    protected void findViewById()
    {
        mEtUserName = (EditText) findViewById("et_mobilefindpwd_username");
        mEtValidateCode = (EditText) findViewById("et_mobilefindpwd_validatacode");
        mBtnValidateCode = (Button) findViewById("btn_mobilefindpwd_validatecode");
        mBtnSubmit = (Button) findViewById("btn_mobilefindpwd_submit");
        mEtNewPassword = (EditText) findViewById("et_mobilefindpwd_newpwd");
        mService = (TextView) findViewById("cs_service");
    }
    
    @Override
    protected void loadViewLayout()
    {
    	setContentView("hj_fm_mobilefind");
    }

    @Override
    protected void processLogic()
    {
    	mGameParams = DataManager.instance().getGameParams();
    }

    @Override
    protected void setListener()
    {
        mBtnSubmit.setOnClickListener(this);
        mBtnValidateCode.setOnClickListener(this);
        mService.setOnClickListener(this);
    }
    
    @Override
    protected void getExtraParams()
    {
    	Bundle bundle = getArguments();
    	if(bundle != null)
    	{
    		mUserName = bundle.getString("userName");
    	}
    }

    @Override
    public void onClick(View v)
    {
        // Each branch compares the clicked id with an id resolved by name through ResourceUtil; a
        // view matching none of the three names does nothing.
        if (v.getId() == ResourceUtil.getId(getActivity(), "btn_mobilefindpwd_validatecode"))
        {
            getValidateCode();
        }
        else if (v.getId() == ResourceUtil.getId(getActivity(), "btn_mobilefindpwd_submit"))
        {
            modifyPassword();
        }
        else if (v.getId() == ResourceUtil.getId(getActivity(), "cs_service"))
        {
            new ServiceCenterDialog(getActivity()).show();
        }
    }

    private void getValidateCode()
    {
        mUserName = mEtUserName.getText().toString().trim();
        // The number is validated with isUserNameCorrect; on failure a hint is shown and no
        // request is sent.
        if(!CommonUtil.isUserNameCorrect(mUserName))
        {
        	CommonUtil.showMessage(getActivity(), "用户名4-20位字母 数字 下划线");
        	return ;
        }
        
        RequestParams params = new RequestParams();
        
        params.put("phone", mUserName);
        params.put("type","find");
        
        // Keeps the first 10 digits of the millisecond clock, which are whole seconds while the
        // count has 13 digits: 1234567890123 ms gives 1234567890.
        String time = 	(System.currentTimeMillis()+"").substring(0, 10);
		String key = mGameParams.getKey();
		String gameId = mGameParams.getGameId();
		
		params.put("game_id", gameId);
		params.put("time", time);
		
		// listData repeats every posted field except sign, with the same names and values, so the
		// signature covers what is sent; a parameter added to params but not here is left out of
		// the signature.
		ArrayList<NameValuePair> listData = new ArrayList<NameValuePair>();
		listData.add(new BasicNameValuePair("phone", mUserName));
		listData.add(new BasicNameValuePair("type", "find"));
		listData.add(new BasicNameValuePair("game_id", gameId));
		listData.add(new BasicNameValuePair("time", time));
		String sign = HashMapUtil.sort(listData);
		
		// The key is prepended to the sorted string before hashing and is not itself posted.
		params.put("sign", MD5.getMD5(key + sign));
		
        JHttpClient.post(getActivity(), Constant.PHONE_LOGINCODE, params, BindPhoneNumberResponse.class, new ProgressDataCallback<BindPhoneNumberResponse>(new DefaultHttpProgress(getActivity(), "正在获取绑定的手机号码..")){

            @Override
            public void onSuccess(int statusCode, Header[] headers, BindPhoneNumberResponse data)
            {
            	// Only state 1 starts the countdown; any other state shows the server message and
            	// leaves the code button usable.
            	if(data.getState().equals("1")){
            		myCountDownTimer.start();
            	}else{
            		CommonUtil.showMessage(getActivity(), data.getMsg());
            	}
            }});
    }

    private void modifyPassword()
    {
        // Only the new password is format-checked here; the verification code is sent as typed.
        final String newPassword = mEtNewPassword.getText().toString().trim();
		String validateCode = mEtValidateCode.getText().toString().trim();
        boolean newPasswordCorrect = CommonUtil.isPasswordCorrect(newPassword);
        if (!newPasswordCorrect)
        {
        	CommonUtil.showMessage(getActivity(), "密码6-20位字母 数字 下划线");
        	return ;
        }
        else
        {
            RequestParams params = new RequestParams();
            
    		// phone is mUserName, so the number must already have been set from the arguments or
    		// by an earlier getValidateCode call.
    		params.put("phone", mUserName);
    		params.put("verity", validateCode);
    		params.put("password", newPassword);
    		
    		// Uses the same seconds timestamp and signing scheme as getValidateCode, with verity
    		// and password added to both the posted params and the signed list.
    		String time = 	(System.currentTimeMillis()+"").substring(0, 10);
    		String key = mGameParams.getKey();
    		String gameId = mGameParams.getGameId();
    		
    		params.put("game_id", gameId);
    		params.put("time", time);
    		
    		ArrayList<NameValuePair> listData = new ArrayList<NameValuePair>();
    		listData.add(new BasicNameValuePair("phone", mUserName));
    		listData.add(new BasicNameValuePair("verity", validateCode));
    		listData.add(new BasicNameValuePair("password", newPassword));
    		listData.add(new BasicNameValuePair("game_id", gameId));
    		listData.add(new BasicNameValuePair("time", time));
    		String sign = HashMapUtil.sort(listData);
    		
    		params.put("sign", MD5.getMD5(key + sign));
            
            JHttpClient.post(getActivity(), Constant.FIND_PASSWORD , params , BindPhoneNumberResponse.class, new ProgressDataCallback<BindPhoneNumberResponse>(new DefaultHttpProgress(getActivity(), "正在验证..."))
            {
                @Override
                public void onSuccess(int statusCode, Header[] headers, BindPhoneNumberResponse data)
                {
                	L.e("state", data.getState());
                	// On state 1 the saved account gets the new password, the change is broadcast
                	// and the host activity is closed; any other state only shows the server
                	// message.
                	if(data.getState().equals("1")){
                		// 更新登录用户名
                		CommonUtil.updateLoginAccount(mUserName, newPassword, "hjlogin");
                        Intent modifyReceiver = new Intent("com.game.sdk.modifypasswordreceiver");
                        // setPackage limits delivery to receivers in this app's own package, so
                        // the userName and password extras reach only those receivers.
                        modifyReceiver.setPackage(getActivity().getPackageName());
                        modifyReceiver.putExtra("userName", mUserName);
                        modifyReceiver.putExtra("password", newPassword);
                        getActivity().sendBroadcast(modifyReceiver);
                        getActivity().finish();
                	}else{
                		CommonUtil.showMessage(getActivity(), data.getMsg());
                	}
                }
            });
        }
    }

    private void submit()
    {
        final String validateCode = mEtValidateCode.getText().toString().trim();

        // An empty code shows a prompt and posts nothing; otherwise the code is sent as captcha
        // with step 4 to the same endpoint that modifyPassword uses.
        if (TextUtils.isEmpty(validateCode))
        {
        	CommonUtil.showMessage(getActivity(), "请输入验证码");
            return;
        }

        RequestParams params = new RequestParams();

        params.put("do", "cellphone");
        params.put("step", "4");
        params.put("captcha", validateCode);
        params.put("return_json", "1");
        JHttpClient.post(getActivity(), Constant.FIND_PASSWORD , params , Response.class, new ProgressDataCallback<Response>(new DefaultHttpProgress(getActivity(), "正在校验验证码..."))
        {
            @Override
            public void onSuccess(int statusCode, Header[] headers, final Response data)
            {
            }
        });
    }

    /**
     * Drives the resend label on the code button; it keeps no state of its own and writes to the
     * fragment's button directly.
     */
    private class MyCountDownTimer extends CountDownTimer
    {
        public MyCountDownTimer(long millisInFuture, long countDownInterval)
        {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished)
        {
            // Clickability is switched off on every tick, so a repeat tap cannot request another
            // code until onFinish turns it back on.
            mBtnValidateCode.setClickable(false);
            // Whole seconds left plus a fixed suffix: at 59500 ms the text is 59S重新发送, fstart is 2
            // and fend is 7, so only the 5-character suffix is coloured red.
            String changedText = millisUntilFinished / 1000 + "S重新发送";
            int fstart = changedText.indexOf("S重新发送");
            int fend = fstart + "S重新发送".length();
            SpannableStringBuilder style = new SpannableStringBuilder(changedText);
            style.setSpan(new ForegroundColorSpan(Color.RED), fstart, fend, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            mBtnValidateCode.setText(style);
        }

        @Override
        public void onFinish()
        {
            mBtnValidateCode.setText("重新获取验证码");
            mBtnValidateCode.setClickable(true);
        }
    }

    /**
     * One timer per fragment, 60000 ms in total with a 1000 ms interval, started only after a code
     * request returns state 1.
     */
    final MyCountDownTimer myCountDownTimer = new MyCountDownTimer(1000 * 60, 1000);

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Cancelling here stops further ticks from writing to mBtnValidateCode after the view is
        // gone.
        myCountDownTimer.cancel();
    }
}
