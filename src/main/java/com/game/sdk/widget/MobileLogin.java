/*
 * Runs the phone-number login dialog: the user enters a number and asks the server for an SMS
 * code, then submits the number, password and code to log in. getValidateCode and mobileLogin each
 * build a RequestParams body and a parallel list of the same pairs. That list is reduced to one
 * string, prefixed with the game key and MD5-hashed into a sign field. A 60-second countdown keeps
 * the code link unclickable between requests and is cancelled in onStop. On a successful login the
 * result goes to the shared SDKCallback and the account is saved; the register and back-to-login
 * links dismiss this dialog and pass the same callback to a new dialog.
 */
package com.game.sdk.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.game.sdk.entity.Account;
import com.game.sdk.entity.GameParams;
import com.loopj.android.http.PersistentCookieStore;
import com.game.sdk.http.httplibrary.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.game.sdk.http.progress.DefaultHttpProgress;
import com.game.sdk.http.response.BindPhoneNumberResponse;
import com.game.sdk.http.response.LoginResponse;
import com.game.sdk.http.work.JHttpClient;
import com.game.sdk.http.work.ProgressDataCallback;
import com.game.sdk.sdk.DataManager;
import com.game.sdk.sdk.SDKCallback;
import com.game.sdk.sdk.SDKStatusCode;
import com.game.sdk.util.ACache;
import com.game.sdk.util.CommonUtil;
import com.game.sdk.util.Constant;
import com.game.sdk.util.DeviceManager;
import com.game.sdk.util.DevicesUtil;
import com.game.sdk.util.HashMapUtil;
import com.game.sdk.util.L;
import com.game.sdk.util.MD5;
import com.game.sdk.util.ResourceUtil;
import com.game.sdk.util.Security;
import com.game.sdk.util.SharedPreferenceUtil;
import com.game.sdk.util.Util;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.apache.http.cookie.Cookie;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class MobileLogin extends BaseDialog {

	/**
	 * Receives the login result on success and onCancel on back press; it is handed unchanged to
	 * the Register and Login dialogs opened from here.
	 */
	private SDKCallback<LoginResponse> mCallback;
	private String device_imei;
	private boolean mIsAutoLogin;
	private EditText mEtPhoneNumber;
	private String password;
	private String lastPassword;
	
	private Account mLastLoginAccount;
	private TextView mTvwValidateCode;
	private EditText mEtValidate;
	private String etcode;
	private Button mBtnBind;
	private TextView mTvwFastRegister;
	private TextView mTvwLogin;
	private TextView mAgreement;
	private CheckBox mCbxJQProtocol;
	/**
	 * Mirrors the agreement checkbox; it starts true to match the box that findViewById checks,
	 * and mobileLogin refuses to send while it is false.
	 */
	private boolean isAgreed = true;
	private GameParams mGameParams;
	private EditText mEtPassword;
	private ACache cache = ACache.get(getContext());
	private ImageView mIvwPwdVisibility;

	public void setCallback(SDKCallback<LoginResponse> callback) {
		mCallback = callback;
	}

	public MobileLogin(Context context) {
		super(context, 0.9f);
	}

	// 自动登录
	public void setIsAutoLogin(boolean isAutoLogin) {
		mIsAutoLogin = isAutoLogin;
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// Cancelling stops pending onTick calls from writing into the code link after the dialog
		// has stopped.
		myCountDownTimer.cancel();
	}

	// 使用定时器控制获取验证码时间
	final MyCountDownTimer myCountDownTimer = new MyCountDownTimer(60 * 1000, 1000);
	/**
	 * Backs the single shared timer of 60 000 ms in 1 000 ms steps; it is started only after the
	 * server confirms a code was sent.
	 */
	private class MyCountDownTimer extends CountDownTimer {

		public MyCountDownTimer(long millisInFuture, long countDownInterval) {
			// 参数millisInFuture表示总的倒计时时间，
			// 而countDownInterval表示每隔多久走一步
			super(millisInFuture, countDownInterval);
		}

		public void onTick(long millisUntilFinished) {
			
			mTvwValidateCode.setClickable(false);
			// Whole seconds come first, so 42 500 ms left gives "42S重新发送"; the span below colours
			// from the S to the end in red and leaves the number in the default colour.
			String str = millisUntilFinished / 1000 + "S重新发送";
			int fstart = str.indexOf("S重新发送");
			int fend = fstart + "S重新发送".length();
			SpannableStringBuilder style = new SpannableStringBuilder(str);
			style.setSpan(new ForegroundColorSpan(Color.RED), fstart, fend,
					Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			mTvwValidateCode.setText(style);
		}

		public void onFinish() {
		
			
			// Clickability is restored here, so another code can be requested only after the full
			// countdown.
			mTvwValidateCode.setText("重新获取验证码");
			mTvwValidateCode.setClickable(true);
		}
	}
	/**
	 * Tells clicks apart by comparing the view id with ids resolved by name at run time through
	 * ResourceUtil; clicks on registered views that match none of these names, such as the code
	 * and password fields, do nothing.
	 */
	@Override
	public void onClick(View v) {
		// 手机登录
		if (v.getId() == ResourceUtil.getId(getContext(), "btn_login_phone")) {
			mobileLogin();
		} 
		// 验证码 
		else if (v.getId() == ResourceUtil.getId(getContext(), "txt_login_forget_code")) {
			getValidateCode();
		}
		// 快速注册
		else if (v.getId() == ResourceUtil.getId(getContext(), "tvw_fast_register")) {		
		 accessRegister();		
		} 
		// 返回登陆
		else if (v.getId() == ResourceUtil.getId(getContext(),"tvw_login_login")) {
		 backLogin(false,null);		
		}
		// 已阅读并同意注册协议
		else if (v.getId() == ResourceUtil.getId(getContext(),"txt_login_register")) {
		 
			Intent i = new Intent();
			i.setClass(getContext(), AgreementWebView.class);
			getContext().startActivity(i);
		}
		// 勾选或取消用户协议
		else if (v.getId() == ResourceUtil.getId(getContext(),"cbx_register")) {
			// setChecked overrides the box's own toggle, so the box's state always follows
			// isAgreed.
			if (isAgreed){
		        isAgreed = false;
		        mCbxJQProtocol.setChecked(false);
		        L.e("cb", "false");
			} else if (!isAgreed){
				isAgreed = true;
				mCbxJQProtocol.setChecked(true);
				L.e("cb", "true");
			}
		}
		//密码可见性
		else if (v.getId() == ResourceUtil.getId(getContext(),"ivw_pwd_visibility")) {
			// Switches between masked and plain text; the field starts plain because findViewById
			// sets HideReturnsTransformationMethod.
			TransformationMethod method = mEtPassword.getTransformationMethod();
			if(method instanceof PasswordTransformationMethod){
				 //如果密码隐藏，变成明文
				mEtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			}else{
				 //	   如果密码可见,变成隐藏
				mEtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
			}
		}
	}
	
	private void accessLogin(){
		this.dismiss();
		Login login = new Login(getContext());
		login.setCallback(mCallback);			
		login.show();
	}
	// 获取验证码
	private void getValidateCode() {

		// The number is sent as typed, after trimming, with no local format check.
		String phoneNumber = mEtPhoneNumber.getText().toString().trim();
		RequestParams params = new RequestParams();
		params.put("phone", phoneNumber);
		params.put("type", "reg");
		// Keeps the first ten digits of the millisecond clock, which is the time in whole seconds
		// while that count has 13 digits; for example, 1234567890123 becomes 1234567890.
		String time = ("" + System.currentTimeMillis()).substring(0, 10);
		String key = mGameParams.getKey();
		String gameId = mGameParams.getGameId();
		params.put("game_id",gameId);
		params.put("time", time);

		// The same four pairs go into listData so the signature covers exactly what is posted; a
		// field added to params but not here is sent outside the signature.
		ArrayList<NameValuePair> listData = new ArrayList<NameValuePair>();
		listData.add(new BasicNameValuePair("phone", phoneNumber));
		listData.add(new BasicNameValuePair("type", "reg"));
		listData.add(new BasicNameValuePair("game_id", gameId));
		listData.add(new BasicNameValuePair("time", time));
		// HashMapUtil.sort reduces the pairs to one string; the game key is put in front before
		// hashing, so the receiver needs the same key to recompute sign.
		String sign = HashMapUtil.sort(listData);
		params.put("sign", MD5.getMD5(key + sign));

		JHttpClient.post(getContext(), Constant.PHONE_LOGINCODE, params,
				BindPhoneNumberResponse.class,
				new ProgressDataCallback<BindPhoneNumberResponse>(
						new DefaultHttpProgress(getContext(), "正在下发验证码...")) {
					// Only state "1" counts as sent and starts the countdown; any other state
					// shows the server message and leaves the link clickable.
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							BindPhoneNumberResponse data) {
						// 获取验证码是否成功的判定条件
						if (data.getState().equals("1")) {
							// 当点击获取验证码以后，就开始计时
							myCountDownTimer.start();

						} else {
							CommonUtil.showMessage(getContext(), data.getMsg());
						}
					}
				});
		L.e("code", "--------");
	}

	// 手机验证码登录
	private void mobileLogin() {
		// Reads channel_id and package_name from the bundled package.json first; unparsable JSON
		// or a missing key ends in the JSONException branch with a parse-failure message, and no
		// request is sent.
		try {
			String data = DevicesUtil.getJson("package.json", getContext()); 

			JSONObject js = new JSONObject(data);

			String channel_id = js.getString("channel_id");

			String package_name = js.getString("package_name");

			// 验证码
			String validateCode = mEtValidate.getText().toString().trim();
			// The agreement is checked before the code; the phone number and password get no local
			// check and are sent even when empty.
			if (isAgreed == false){
				CommonUtil.showMessage(getContext(), "请选择用户协议");
				return;
			}
			if (TextUtils.isEmpty(validateCode)) {
				CommonUtil.showMessage(getContext(),"请输入验证码");
				return;
			}
			// 手机号
			String phoneNumber = mEtPhoneNumber.getText().toString().trim();
			// 手机密码
			String password = mEtPassword.getText().toString().trim();
			// device_imei
			device_imei = CommonUtil.getMobileIMIE(getContext());
			RequestParams params = new RequestParams();
			params.put("username", phoneNumber);
			params.put("password", password);
			params.put("verity", validateCode);
			String time = ("" + System.currentTimeMillis()).substring(0, 10);
			// This local device_imei shadows the field assigned just above, so device_id carries
			// the DeviceManager value rather than the one from CommonUtil.getMobileIMIE.
			String device_imei = DeviceManager.getInstance().getImei(getContext());
			String device_name = DevicesUtil.getPhoneModel();
			String device_version = DevicesUtil.getSysVersion();
			String uuid = DevicesUtil.getPUID();
			String package_version = mGameParams.getPackage_version();
			String key = mGameParams.getKey();
			String sdk_version = "1.0" ;
			String gameId = mGameParams.getGameId();
			
			params.put("reg_type", "2");
			params.put("device_type", "2");
			params.put("device_id", device_imei);
			params.put("device_name",device_name);
			params.put("device_version", device_version);
			params.put("uuid", uuid);
			params.put("channel_id", channel_id);
			params.put("package_name", package_name);
			params.put("package_version", package_version);
			params.put("sdk_version", sdk_version);
			params.put("game_id", gameId);
			params.put("time", time);
			
			// Mirrors all fifteen posted fields with the same values; sign is computed over them
			// and is the last entry added to params.
			ArrayList<NameValuePair> listData = new ArrayList<NameValuePair>();
			listData.add(new BasicNameValuePair("username",phoneNumber));
			listData.add(new BasicNameValuePair("password", password));
			listData.add(new BasicNameValuePair("verity", validateCode));
			listData.add(new BasicNameValuePair("reg_type", "2"));
			listData.add(new BasicNameValuePair("device_type", "2"));
			listData.add(new BasicNameValuePair("device_id", device_imei));
			listData.add(new BasicNameValuePair("device_name", device_name));
			listData.add(new BasicNameValuePair("device_version",device_version));
			listData.add(new BasicNameValuePair("uuid", uuid));
			listData.add(new BasicNameValuePair("channel_id", channel_id));
			listData.add(new BasicNameValuePair("package_name",package_name));
			listData.add(new BasicNameValuePair("package_version",package_version));
			listData.add(new BasicNameValuePair("sdk_version", sdk_version));
			listData.add(new BasicNameValuePair("game_id", gameId));
			listData.add(new BasicNameValuePair("time", time));
			
			String sign = HashMapUtil.sort(listData);
			params.put("sign", MD5.getMD5(key + sign));

			JHttpClient.post(getContext(), Constant.PHONE_LOGIN, params,
					LoginResponse.class,
					new ProgressDataCallback<LoginResponse>(
							new DefaultHttpProgress(getContext(), "正在登录...")) {
						// On state "1" the flags are stored and the callback is told, and then the
						// account is written twice: with uid and token under "hjlogin" and as a
						// history entry under "hjloginhistory". The dialog closes last. Any other
						// state keeps the dialog open and shows the server message.
						@Override
						public void onSuccess(int statusCode, Header[] headers,
								LoginResponse data) {
							// 登录是否成功的判定条件
							if (data.getState().equals("1")) {
								SharedPreferenceUtil.savePreference(getContext(),
										"phone", true);
								SharedPreferenceUtil.savePreference(getContext(),
										"isRegister", true);
								if (mCallback != null) {
									mCallback.onSuccess(SDKStatusCode.SUCCESS, data);
								}
								CommonUtil.saveLoginAccount(getContext(),
										phoneNumber, password, data.getData().getUid(), data.getData().getToken(), "hjlogin");
								// 历史登录
								CommonUtil.saveLoginAccount(getContext(),
										phoneNumber, password, "hjloginhistory");
								MobileLogin.this.dismiss();
							} else {
								CommonUtil.showMessage(getContext(),
										data.getMsg());
							}
						}
					});
		} catch (JSONException e) {
			e.printStackTrace();
			CommonUtil.showMessage(getContext(), "数据解析失败");
		}
		L.e("mobileLogin", "------");
	}

	// 浮动设置
	@SuppressWarnings("unused")
	private void floatMenuManager() {
		// Only obtains the FloatMenuManager singleton and discards the returned instance.
		FloatMenuManager.getInstance();
	}

	@Override
	protected void findViewById() {
		mEtValidate = (EditText) findViewById("et_login_code");
		mEtPassword = (EditText) findViewById("et_login_phone_password");
		mEtPhoneNumber = (EditText) findViewById("et_login_phone");
		mBtnBind = (Button) findViewById("btn_login_phone");
		mTvwValidateCode = (TextView) findViewById("txt_login_forget_code");
		mTvwFastRegister = (TextView) findViewById("tvw_fast_register");
		mTvwLogin = (TextView) findViewById("tvw_login_login");
		mAgreement = (TextView) findViewById("txt_login_register");
		mCbxJQProtocol = (CheckBox) findViewById("cbx_register");
		mIvwPwdVisibility = (ImageView) findViewById("ivw_pwd_visibility");
		// The box starts checked to match the initial isAgreed, and the password shows as plain
		// text until the eye icon is tapped.
		mCbxJQProtocol.setChecked(true);
		mEtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
    }

	@Override
	protected void processLogic() {
		 
		// Supplies the key, game id and package version that both request methods read when
		// building and signing their parameters.
		mGameParams = DataManager.instance().getGameParams();
		String tips = "我已阅读并同意《用户注册服务协议》";
		SpannableString target = new SpannableString(tips);
		// Colours from index 7 to the end, so the seven characters 我已阅读并同意 keep the default colour
		// and the bracketed agreement title turns red.
		target.setSpan(new ForegroundColorSpan(getContext().getResources()
				.getColor(ResourceUtil.getColorId(getContext(), "red_e24848"))),
				7, target.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		mAgreement.setText(target);
	 
	}
	
	/**
	 * Fills the phone field from the given account and keeps its stored password in lastPassword.
	 * With null, it looks up the last account saved under "hjmobilelogin" and recurses at most
	 * once, doing nothing if none is found.
	 */
	private void initAccount(Account lastLoginAccount) {
		if (lastLoginAccount != null) {
			String username = lastLoginAccount.getUserName();
			 lastPassword = lastLoginAccount.getPassword();			
			mEtPhoneNumber.setText(username);
		} else {
			Account account = CommonUtil.getLastLoginAccount("hjmobilelogin");
			if (account != null)
				initAccount(account);
		}
	}


	@Override
	protected void setListener() {
		// Every view shares this dialog as its listener, and onClick separates them by id.
		mBtnBind.setOnClickListener(this);
		mTvwValidateCode.setOnClickListener(this);
		mTvwFastRegister.setOnClickListener(this);
		mTvwLogin.setOnClickListener(this);
		mAgreement.setOnClickListener(this);
		mEtValidate.setOnClickListener(this);
		mCbxJQProtocol.setOnClickListener(this);
		mEtPassword.setOnClickListener(this);
		mIvwPwdVisibility.setOnClickListener(this);
		// Keeps etcode in step with the code field after each edit; mobileLogin reads the field
		// directly instead.
		mEtValidate.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				etcode = s.toString();

			}
		});

		// 设置显示监听
		setOnShowListener(new OnShowListener() {

			@Override
			public void onShow(DialogInterface dialog) {
				if (mIsAutoLogin) {
				}
			}
		});
	}

	/**
	 * Reads the number before the request, so the saved value is what the field held at call time.
	 * On success the stored password is the device IMEI joined with "|" to the response body and
	 * encrypted. That value is saved under "hjlogin", "hjmobilelogin" and "hjloginhistory". A
	 * failure changes nothing.
	 */
	private void autoLogin() {
		final String phoneNumber = mEtPhoneNumber.getText().toString().trim();
		JHttpClient.get("", null, new TextHttpResponseHandler() {

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {

			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String responseString) {
				// device_imei
				String device_imei = CommonUtil.getMobileIMIE(getContext());
				String key = "CHANGE_ME_KEY_16";
				password = Security.encrypt(device_imei + "|" + responseString,
						key);
				CommonUtil.saveLoginAccount(getContext(), phoneNumber,
						password, "hjlogin");

				// 保存phoneNumber和password
				CommonUtil.saveLoginAccount(getContext(), phoneNumber,
						password, "hjmobilelogin");
				// 历史登录
				CommonUtil.saveLoginAccount(getContext(), phoneNumber,
						password, "hjloginhistory");
			}
		});
	}
	
	@SuppressWarnings("unused")
	private String getCookieText(){ 
	    String cookieName=null; 
	    String cookieValue=null;
	    PersistentCookieStore myCookieStore = new PersistentCookieStore(getContext());
	    List<Cookie> cookies = myCookieStore.getCookies();
	    L.d("","cookies.size() = "+cookies.size());

	    Util.setCookies(cookies);
	    for(Cookie cookie : cookies){ 
	        Log.d("",cookie.getName()); 
	    } 
	    StringBuffer sb = new StringBuffer(); 
	    for(int i=0;i<cookies.size();i++){ 
	    	 Cookie cookie = cookies.get(i); 
	          cookieName = cookie.getName(); 
	          cookieValue = cookie.getValue(); 
	        if(!TextUtils.isEmpty(cookieName) && !TextUtils.isEmpty(cookieValue)){ 
	            sb.append(cookieName + "="); 
	            sb.append(cookieValue + ";"); 
	        } 
	    } 
	     
	    Log.e("cookie","cookie text length = " + sb.length());
	    return sb.toString();    
	}
	@Override
	protected void loadLayout() {
		setContentView("hj_login_phone");		
	}

	public void setLastLoginAccount(Account lastLoginAccount) {

		mLastLoginAccount = lastLoginAccount;
	}
	
	private void accessRegister() {
		this.dismiss();
		Register register = new Register(getContext());
		register.setCallback(mCallback);			
		register.show();
	}
	
	/**
	 * Behaves exactly like accessLogin whatever the arguments.
	 */
	private void backLogin(boolean isAutoLogin, Account account){
		this.dismiss();
		Login login = new Login(getContext());
		login.setCallback(mCallback);
		login.show();
	}

	// 设置back事件
	@Override
	public void onBackPressed() {
		// Reports cancellation before closing; with no callback set, the dialog just closes.
		if (mCallback != null) {
			   mCallback.onCancel();
		}
		dismiss();
        super.onBackPressed();
	}
}
