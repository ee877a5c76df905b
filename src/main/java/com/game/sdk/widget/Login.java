/*
 * Shows the game SDK's account login dialog, fills its fields from a saved or given account and
 * posts the username and password, with a signed request, to the login endpoint. The `password`
 * field, not the password box, is what `login()` sends; the text watcher, `initAccount` and the
 * account picker keep it in step with the box. On a reply whose state is "1" it saves flags and
 * the account, tells the callback and closes. The register, forgot-password and phone-login
 * buttons close this dialog and open another one that gets the same callback. While the dialog is
 * started, a broadcast receiver refills the password when that account's password is changed.
 */
package com.game.sdk.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.game.sdk.entity.Account;
import com.game.sdk.entity.GameParams;
import com.loopj.android.http.PersistentCookieStore;
import com.game.sdk.http.httplibrary.RequestParams;
import com.game.sdk.http.progress.DefaultHttpProgress;
import com.game.sdk.http.response.LoginResponse;
import com.game.sdk.http.work.JHttpClient;
import com.game.sdk.http.work.ProgressDataCallback;
import com.game.sdk.sdk.DataManager;
import com.game.sdk.sdk.SDKCallback;
import com.game.sdk.sdk.SDKStatusCode;
import com.game.sdk.util.ACache;
import com.game.sdk.util.CommonUtil;
import com.game.sdk.util.Constant;
import com.game.sdk.util.DevicesUtil;
import com.game.sdk.util.HashMapUtil;
import com.game.sdk.util.L;
import com.game.sdk.util.MD5;
import com.game.sdk.util.ResourceUtil;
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

/**
 * A dialog built on BaseDialog whose hooks lay out the view, find the widgets, attach listeners
 * and load data; every result goes out through `mCallback`.
 */
public class Login extends BaseDialog {

	private EditText mEtUserName;

	private EditText mEtPassword;

	private TextView mTvwLogin;
	private TextView mTxtForgetPwd;

	private TextView mTxtRegister;
	private TextView mMobileLogin;

	private ImageView mImgLoginMore;

	private GameParams mGameParams;

	private String username;

	private String password;

	private String title;
	private String bulletintitle;

	private String url;

	private String bulletinext;

	private String bulletinurl;

	/**
	 * Used by `processLogic` to fill the fields, so it only takes effect if set before that hook
	 * runs.
	 */
	private Account mLastLoginAccount;

	private RelativeLayout mRlayoutUserName;

	private ImageView mIvwPwdVisibility;

	/**
	 * When true, the show listener calls `login()` as soon as the dialog appears, using whatever
	 * `initAccount` put in the fields.
	 */
	private boolean mIsAutoLogin;

	private SDKCallback<LoginResponse> mCallback;
	private ACache cache=ACache.get(getContext());

	public Login(Context context) {
		super(context, 0.9f);
	}

	public void setCallback(SDKCallback<LoginResponse> callback) {
		mCallback = callback;
	}

	public void setIsAutoLogin(boolean isAutoLogin) {
		mIsAutoLogin = isAutoLogin;
	}

	@Override
	public void onClick(View v) {
		// Views are matched by resource ids looked up by name at each click, not by constants.
		if (v.getId() == ResourceUtil.getId(getContext(), "tvw_login_login")) {
			/*
			 * 登录用户账号密码
			 */
			if (!TextUtils.isEmpty(mEtUserName.getText().toString())
					&& !TextUtils.isEmpty(mEtPassword.getText().toString())) {
				// The check above reads the password box, but `login()` sends the `password`
				// field, which the text watcher keeps equal to the box.
				login();

			} else {
				Toast.makeText(getContext(), "用户名密码不能为空", Toast.LENGTH_SHORT)
						.show();
			}
		} else if (v.getId() == ResourceUtil.getId(getContext(),
				"tvw_fast_register")) {
			// 快速注册
			accessRegister();

		} else if (v.getId() == ResourceUtil.getId(getContext(),
				"img_login_more")) {
			// 多账号登陆
			multiAccountShow();
		} else if (v.getId() == ResourceUtil.getId(getContext(),
				"txt_login_forget_password")) {
			// 忘记密码
			accessForgetPassword();
		} else if (v.getId() == ResourceUtil.getId(getContext(),
				"txt_login_phone")) {
			// 手机号登陆
			mobileLogin();
		} else if (v.getId() == ResourceUtil.getId(getContext(),
				"ivw_login_pwd_visibility")) {
			TransformationMethod method = mEtPassword
					.getTransformationMethod();
			// Switches the box between masked and visible text on each tap.
			if (method instanceof PasswordTransformationMethod) {
				mEtPassword.setTransformationMethod(HideReturnsTransformationMethod
						.getInstance());
			} else {
				mEtPassword
						.setTransformationMethod(PasswordTransformationMethod
								.getInstance());
			}
		}
	}

	private void mobileLogin() {
		// Each hand-off closes this dialog first and gives the next dialog the same callback, so
		// the result still reaches the original caller.
		dismiss();
		MobileLogin mobile = new MobileLogin(getContext());
		mobile.setCallback(mCallback);
		mobile.show();
	}

	private void multiAccountShow() {
		// The arrow shows "up" while the popup is open, and the dismiss listener below sets it
		// back to "down".
		mImgLoginMore.setImageResource(ResourceUtil.getDrawableId(getContext(),
				"cs_login_moreup"));
		// The popup is as wide as the username row and drops down under it.
		MultiAccountPopupWindow pop = new MultiAccountPopupWindow(getContext(),
				mRlayoutUserName.getWidth());
		pop.setOnItemClickListener(new MultiAccountPopupWindow.OnItemClickListener() {
			@Override
			public void onItemClick(Account account) {
				// Picking an account sets both boxes and the `password` field, so a login right
				// after sends the picked password.
				if (account != null) {
					mEtUserName.setText(account.getUserName());
					mEtPassword.setText(account.getPassword());
					password = account.getPassword();
				}
			}
		});
		pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				mImgLoginMore.setImageResource(ResourceUtil.getDrawableId(getContext(),
						"cs_login_moredown"));
			}
		});
		pop.showAsDropDown(mRlayoutUserName);
	}

	public void setLastLoginAccount(Account lastLoginAccount) {
		mLastLoginAccount = lastLoginAccount;
	}

	/**
	 * 忘记密码
	 */
	private void accessForgetPassword() {
		dismiss();
		// The trimmed name is passed on so the next dialog can start with it.
		username = mEtUserName.getText().toString().trim();
		FindPwdDialog dialog = new FindPwdDialog(getContext(), username);
		dialog.setCallback(mCallback);
		dialog.show();
	}

	/**
	 * 快速注册
	 */
	private void accessRegister() {
		dismiss();
		Register register = new Register(getContext());
		register.setCallback(mCallback);
		register.show();
	}

	/**
	 * 用户登录
	 * 
	 * @param context 上下文
	 * @param userName  用户名
	 * @param password   密码
	 */
	private void login(final Context context, final String userName,
			final String password) {
		try {

			// The package name comes from a bundled `package.json`; if it will not parse, the
			// catch below shows a message and no request is sent.
			final String data = DevicesUtil.getJson("package.json",
					getContext());
			JSONObject object = new JSONObject(data);
			final String package_name = object.getString("package_name");

			RequestParams params = new RequestParams();
			params.put("username", userName);
			params.put("password", password);

			// A 13-digit millisecond count cut to its first 10 characters gives whole seconds.
			String time = (System.currentTimeMillis() + "").substring(0, 10);
			String package_version = mGameParams.getPackage_version();
			String key = mGameParams.getKey();
			String gameId = mGameParams.getGameId();
			params.put("package_name", package_name);
			params.put("package_version", package_version);
			params.put("game_id", gameId);
			params.put("time", time);

			// `listData` repeats the six request fields for signing, so a field changed in
			// `params` must be changed here as well or the signature will not match.
			ArrayList<NameValuePair> listData = new ArrayList<NameValuePair>();

			listData.add(new BasicNameValuePair("username", userName));
			listData.add(new BasicNameValuePair("password", password));
			listData.add(new BasicNameValuePair("package_name", package_name));
			listData.add(new BasicNameValuePair("package_version",
					package_version));
			listData.add(new BasicNameValuePair("game_id", gameId));
			listData.add(new BasicNameValuePair("time", time));
			String sign = HashMapUtil.sort(listData);

			// The signature is the MD5 of the game key followed by the string that
			// `HashMapUtil.sort` builds from those pairs.
			params.put("sign", MD5.getMD5(key + sign));
			JHttpClient.post(getContext(), Constant.LOGIN,
					params, LoginResponse.class,
					new ProgressDataCallback<LoginResponse>(
							new DefaultHttpProgress(context, "正在登录...")) {
						@Override
						public void onSuccess(final int statusCode,
								Header[] headers, final LoginResponse data) {
							//保存新用户注册标志、实名认证和绑定手机状态
							if (data.getState().equals("1")) {
								// A successful login clears the new-registration flag and stores
								// the server's "true"/"false" auth and phone answers as booleans.
								SharedPreferenceUtil.savePreference(Login.this.getContext(), "isRegister", false);
								if (data.getData().getAuth().equals("true")){
									SharedPreferenceUtil.savePreference(Login.this.getContext(), "auth", true);
								}else{
									SharedPreferenceUtil.savePreference(Login.this.getContext(), "auth", false);
								}
								if (data.getData().getPhone().equals("true")){
									SharedPreferenceUtil.savePreference(Login.this.getContext(), "phone", true);
								}else{
									SharedPreferenceUtil.savePreference(Login.this.getContext(), "phone", false);
								}

								// The callback is told of success before the account is saved and
								// the dialog is closed.
								if (mCallback != null) {
									mCallback.onSuccess(SDKStatusCode.SUCCESS, data);
								}
								// The account is saved twice: with uid and token under "hjlogin",
								// which `initAccount` reads back later, and without them under
								// "hjloginhistory".
								CommonUtil.saveLoginAccount(context, userName,
										password, data.getData().getUid(), data.getData().getToken(), "hjlogin");
								// 将登陆信息保存
								CommonUtil
										.saveLoginAccount(
												context,
												userName,
												password,
												"hjloginhistory");
								Login.this.dismiss();
							} else {
								// Any other state counts as a failure, and the server's message is
								// shown to the user.
								if (mCallback != null) {
									mCallback.onFailure();
								}
								CommonUtil.showMessage(Login.this.getContext(), data.getMsg());
							}
						}
					});
		} catch (JSONException e) {
			e.printStackTrace();
			CommonUtil.showMessage(context, "数据解析失败");
		}

		// Runs after the post call returns, on both the success and the parse-failure path.
		L.e("login", "-------");
	}

	/**
	 * 获取cookie
	 * 
	 * @return 拼接后的cookie字符串
	 */
	private String getCookieText() {
		PersistentCookieStore myCookieStore = new PersistentCookieStore(
				getContext());
		// 将cookie名称打印出来
		List<Cookie> cookies = myCookieStore.getCookies();
		L.d("", "cookies.size() = " + cookies.size());
		// Hands the whole stored cookie list to `Util` before the text is built.
		Util.setCookies(cookies);
		for (Cookie cookie2 : cookies) {

			Log.d("", cookie2.getName());
		}

		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < cookies.size(); i++) {
			Cookie cookie = cookies.get(i);
			String cookieName = cookie.getName();

			String cookieValue = cookie.getValue();

			// Only cookies whose name and value are both non-empty are added, so cookies a=1 and
			// b="" give "a=1;".
			if (!TextUtils.isEmpty(cookieName)
					&& !TextUtils.isEmpty(cookieValue)) {
				sb.append(cookieName + "=");

				sb.append(cookieValue + ";");
			}
		}

		Log.e("cookie", "length = " + sb.length());

		return sb.toString();
	}

	// 获取悬浮菜单管理器
	private void floatMenuManager() {
		FloatMenuManager.getInstance();
	}

	/**
	 * 程序登陆
	 */
	private void login() {
		String userName = mEtUserName.getText().toString().trim();

		// Reads the `password` field rather than the box, which the text watcher keeps equal to
		// it.
		if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(password)) {
			login(getContext(), userName, password);
		} else {
			Toast.makeText(getContext(), "用户名或密码不能为空", Toast.LENGTH_SHORT)
					.show();
		}
	}

	@Override
	protected void findViewById() {
		mEtUserName = (EditText) findViewById("et_login_username");
		mEtPassword = (EditText) findViewById("et_login_password");
		mTvwLogin = (TextView) findViewById("tvw_login_login");
		mTxtForgetPwd = (TextView) findViewById("txt_login_forget_password");
		mTxtRegister = (TextView) findViewById("tvw_fast_register");
		mImgLoginMore = (ImageView) findViewById("img_login_more");
		mIvwPwdVisibility = (ImageView) findViewById("ivw_login_pwd_visibility");
		mRlayoutUserName = (RelativeLayout) findViewById("login_rlayout_username");

	}

	/**
	 * 处理登陆逻辑
	 */
	@Override
	protected void processLogic() {
		// `mGameParams` must be loaded here before any login, since `login(...)` reads the
		// version, key and game id from it.
		mGameParams = DataManager.instance().getGameParams();
		initAccount(mLastLoginAccount);
	}

	/**
	 * 初始化登陆
	 * 
	 * @param lastLoginAccount 上次登录的账号
	 */
	private void initAccount(Account lastLoginAccount) {
		if (lastLoginAccount != null) {
			String userName = lastLoginAccount.getUserName();

			password = lastLoginAccount.getPassword();

			mEtUserName.setText(userName);
			mEtPassword.setText(password);
		} else {
			// With no account given, it falls back to the last account saved under "hjlogin".
			Account account = CommonUtil
					.getLastLoginAccount("hjlogin");
			// The recursive call only happens with a non-null account, so it goes at most one
			// level deep, and a saved account with an empty password is ignored.
			if (account != null
					&& !TextUtils.isEmpty(account.getPassword())) {
				initAccount(account);
			}

		}
	}

	@Override
	protected void setListener() {
		mTvwLogin.setOnClickListener(this);
		mTxtRegister.setOnClickListener(this);
		mImgLoginMore.setOnClickListener(this);
		mTxtForgetPwd.setOnClickListener(this);
		mIvwPwdVisibility.setOnClickListener(this);
		mEtPassword.setOnClickListener(this);
		mEtPassword.addTextChangedListener(new TextWatcher() {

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

				// Keeps `password` equal to the box after every edit, including `setText` calls
				// from code.
				password = s.toString();
			}
		});
		/**
		 * 是否自动登录
		 */
		setOnShowListener(new OnShowListener() {

			@Override
			public void onShow(DialogInterface dialog) {
				// Auto-login runs on show, once the views and saved account are in place.
				if (mIsAutoLogin) {
					login();
				}
			}
		});
	}

	@Override
	protected void loadLayout() {
		setContentView("hj_login");
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The receiver is registered while the dialog is started and removed in `onStop`, and the
		// null checks keep it from being registered or removed twice.
		registerModifyPasswordReceiver();
	}

	@Override
	protected void onStop() {
		super.onStop();
		unregisterModifyPasswordReceiver();
	}

	private void registerModifyPasswordReceiver() {
		if (modifyPasswordReceiver == null) {
			modifyPasswordReceiver = new ModifyPasswordReceiver();
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction(MODIFY_RECEIVER_ACTION);
			// From Android 13 a runtime receiver must declare whether it is exported; this one is
			// not exported, so other apps cannot send it this action.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				getContext().registerReceiver(modifyPasswordReceiver, intentFilter,
						Context.RECEIVER_NOT_EXPORTED);
			} else {
				getContext().registerReceiver(modifyPasswordReceiver, intentFilter);
			}
		}
	}

	private void unregisterModifyPasswordReceiver() {
		if (modifyPasswordReceiver != null) {
			getContext().unregisterReceiver(modifyPasswordReceiver);
			modifyPasswordReceiver = null;
		}
	}

	private ModifyPasswordReceiver modifyPasswordReceiver;
	private static final String MODIFY_RECEIVER_ACTION = "com.game.sdk.modifypasswordreceiver";

	class ModifyPasswordReceiver extends BroadcastReceiver {

		public static final String TAG = "BindPhoneReceiver";

		@Override
		public void onReceive(Context context, Intent intent) {
			// Only the exact action is handled; any other intent is ignored.
			if (intent == null
					|| !intent.getAction().equals(MODIFY_RECEIVER_ACTION)) {
				return;
			}
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				String modifyUserName = bundle.getString("userName");
				String modifyPassword = bundle.getString("password");
				String curUserName = mEtUserName.getText().toString().trim();
				// The new password is only applied when the trimmed name in the box equals the
				// changed account name; through the text watcher it also updates `password`.
				if (curUserName.equals(modifyUserName)) {
					// 修改的就是当前账号密码
					mEtPassword.setText(modifyPassword);
				}
			}
		}
	}

	@Override
	public void onBackPressed() {
		// The callback hears a cancel before the dialog is closed.
		if (mCallback != null) {
			mCallback.onCancel();
		}
		dismiss();
		super.onBackPressed();
	}
}
