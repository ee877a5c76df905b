/*
 * Runs the registration dialog. processLogic loads GameParams and asks the server for a suggested
 * username and password to pre-fill; the register button checks the input and posts a request
 * built from package.json, device and GameParams fields and signed with the game key. A state "1"
 * reply sets preference flags, saves a screenshot of the dialog, reports through the SDKCallback,
 * closes, and stores the account in three local stores. Other entries switch to Login or
 * MobileLogin with the same callback, open the agreement page or toggle password masking.
 */
package com.game.sdk.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.game.sdk.entity.Account;
import com.game.sdk.entity.GameParams;
import com.game.sdk.http.httplibrary.RequestParams;
import com.game.sdk.http.progress.DefaultHttpProgress;
import com.game.sdk.http.response.LoginResponse;
import com.game.sdk.http.work.DataCallback;
import com.game.sdk.http.work.JHttpClient;
import com.game.sdk.http.work.ProgressDataCallback;
import com.game.sdk.sdk.DataManager;
import com.game.sdk.sdk.SDKCallback;
import com.game.sdk.sdk.SDKStatusCode;
import com.game.sdk.util.CommonUtil;
import com.game.sdk.util.Constant;
import com.game.sdk.util.DeviceManager;
import com.game.sdk.util.DevicesUtil;
import com.game.sdk.util.HashMapUtil;
import com.game.sdk.util.L;
import com.game.sdk.util.MD5;
import com.game.sdk.util.ResourceUtil;
import com.game.sdk.util.SharedPreferenceUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.regex.Pattern;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class Register extends BaseDialog {
    /**
     * Tracks the masking state for the check_box toggle; false matches the visible password that
     * findViewById sets.
     */
    private boolean isChecked = false;
    private EditText mEtUserName;
    private EditText mEtPassword;
    private ImageView mIvwPwdVisibility;
    private Button mBtnRegister;
    private TextView mTxtBackLogin;
    private TextView mPhoneLogin;
    private TextView mAgreement;
    private CheckBox mCbxJQProtocol;
    private GameParams mGameParams;
    /**
     * Set only after a successful registration, from the username and password that were sent.
     */
    private Account mLastRegisterAccount;
    /**
     * Passed on to Login or MobileLogin when the user switches dialogs, so the same caller gets
     * the final result.
     */
    private SDKCallback<LoginResponse> mCallback;
    private CheckBox mCbxShowPassword;

    public Register(Context context) {
        super(context, 0.9f);

    }

    public void setCallback(SDKCallback<LoginResponse> callback) {
        mCallback = callback;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceUtil.getId(getContext(), "btn_register_register")) {// 注册
            // Both fields are trimmed before the empty check, the same way register reads them, so
            // input of only spaces is refused here.
            if (TextUtils.isEmpty(mEtUserName.getText().toString().trim()) || TextUtils.isEmpty(mEtPassword.getText().toString().trim())) {
                Toast.makeText(getContext(), "用户名或者密码不能为空", Toast.LENGTH_SHORT).show();
            } else if (!mCbxJQProtocol.isChecked()) {
                Toast.makeText(getContext(), "请阅读并同意用户协议", Toast.LENGTH_SHORT).show();
            } else {

                register();
            }
        } else if (v.getId() == ResourceUtil.getId(getContext(), "txt_login_phone")) { // 返回
            // 登录
            backLogin(false, null);
        } else if (v.getId() == ResourceUtil.getId(getContext(), "txt_register_jq_protocol")) {// 用户协议
            showNoticeDialog();

        } else if (v.getId() == ResourceUtil.getId(getContext(), "txt_login_register")) {// 用户协议
            // Opens the same AgreementWebView activity as showNoticeDialog.
            Intent intent = new Intent();
            intent.setClass(getContext(), AgreementWebView.class);
            getContext().startActivity(intent);
        } else if (v.getId() == ResourceUtil.getId(getContext(), "tvw_phone_register")) {// 手机快速登录
            mobileLogin();
        } else if (v.getId() == ResourceUtil.getId(getContext(), "check_box")) {// 密码显示
            // First tap masks the password, the next shows it again; the state lives in isChecked
            // rather than being read from the field.
            if (!isChecked) {
                mEtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                isChecked = true;
            } else {
                if (isChecked) {
                    mEtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    isChecked = false;
                }
            }
        } else if (v.getId() == ResourceUtil.getId(getContext(), "cbx_register")) {// 勾选协议
        } else if (v.getId() == ResourceUtil.getId(getContext(), "img_login_pwd_visibility")) {
            // Decides from the field's current transformation method rather than from isChecked: a
            // masked field becomes visible and any other becomes masked.
            TransformationMethod tm = mEtPassword.getTransformationMethod();
            if (tm instanceof PasswordTransformationMethod) {
                mEtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                mEtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
        }

    }

    // 手机号码登录
    private void mobileLogin() {
        dismiss();
        MobileLogin mobile = new MobileLogin(getContext());
        // Hands over mCallback so the mobile login flow reports to the same caller.
        mobile.setCallback(mCallback);
        mobile.show();
    }

    // 注册成功时保存截图到手机

    private void screenShotView(View view) {
        // A view with zero width or height makes createBitmap throw, and this call sits outside
        // the try block.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        FileOutputStream fos = null;
        try {
            // Files go under the app's external files directory in HJGAME/ScreenImage, named by
            // the timestamp from getFileName, so a name looks like yyyyMMddHHmmss.png; the
            // directory is created on first use.
            String savePath = getSDCardPath() + "/HJGAME/ScreenImage";
            File path = new File(savePath);
            String filepath = savePath + "/" + getFileName() + ".png";
            File file = new File(filepath);
            if (!path.exists()) {
                path.mkdirs();
            }
            if (!file.exists()) {
                file.createNewFile();
            }
            // Opening the stream truncates an existing file, so two screenshots in the same second
            // leave only the later one.
            fos = new FileOutputStream(file);
            if (fos != null) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
                fos.flush();
                fos.close();
                Toast.makeText(getContext(), "截屏文件已保存", Toast.LENGTH_LONG).show();
                // The media scan broadcast asks the system to index the new PNG so it can show up
                // in gallery apps.
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri uri = Uri.fromFile(file);
                intent.setData(uri);
                getContext().sendBroadcast(intent);
            }

        } catch (Exception e) {
            // Any failure, including a missing directory from getSDCardPath, is only printed, and
            // the success path that called this carries on.
            e.printStackTrace();
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    private String getSDCardPath() {
        File sdcardDir = null;
        // When external storage is not mounted sdcardDir stays null and toString throws, which
        // screenShotView catches.
        boolean sdcardExist = Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);//判断sd卡是否存在
        if (sdcardExist) {
            sdcardDir = getContext().getExternalFilesDir(null);//应用自己的外部存储目录
        }
        return sdcardDir.toString();
    }

    //用户协议对话框
    private void showNoticeDialog() {
        Intent intent = new Intent();
        intent.setClass(getContext(), AgreementWebView.class);
        getContext().startActivity(intent);
    }

    //生成截屏的文件名

    public static String getFileName() {
        return getCurrentTimeText();
    }

    public static String getCurrentTimeText() {
        // Gives 14 digits in yyyyMMddHHmmss order for the current moment in the default time zone,
        // so names sort by time.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        return formatter.format(curDate);
    }


    private void backMobileLogin(boolean autoLogin, Account account) {
        dismiss();
        MobileLogin login = new MobileLogin(getContext());
        login.setCallback(mCallback);
        login.show();
    }

    private void backLogin(boolean autoLogin, Account account) {
        dismiss();
        Login login = new Login(getContext());
        // Both arguments go unused; a fresh Login dialog is shown with the same callback.
        login.setCallback(mCallback);
        login.show();
    }

    private void register() {
        final String userName = mEtUserName.getText().toString().trim();
        final String password = mEtPassword.getText().toString().trim();
        // Nothing is sent when CommonUtil.checkFormat rejects the pair.
        boolean validatePass = CommonUtil.checkFormat(getContext(), userName, password);
        if (validatePass) {
            try {
                //包信息
                String data = DevicesUtil.getJson("package.json", getContext());
                JSONObject js = new JSONObject(data);
                String channel_id = js.getString("channel_id");
                String package_name = js.getString("package_name");
                RequestParams params = new RequestParams();
                params.put("username", userName);
                params.put("password", password);
                // currentTimeMillis has 13 digits for current times; keeping the first 10 drops
                // the milliseconds and leaves Unix seconds.
                String time = System.currentTimeMillis() + "";
                time = time.substring(0, 10);
                //设备信息
                String device_imei = DeviceManager.getInstance().getImei(getContext());//设备号
                String device_name = DevicesUtil.getPhoneModel();//设备型号
                String device_version = DevicesUtil.getSysVersion();//手机系统版本号
                String uuid = DevicesUtil.getPUID();//设备唯一标识码
                String package_version = mGameParams.getPackage_version();//包的版本号
                String key = mGameParams.getKey();//key
                String sdk_version = "1.0";//版本号
                String gameId = mGameParams.getGameId();//游戏id
                // reg_type and device_type are sent as fixed values, and sdk_version is fixed at
                // 1.0.
                params.put("reg_type", "1");
                params.put("device_type", "2");
                params.put("device_id", device_imei);
                params.put("device_name", device_name);
                params.put("device_version", device_version);
                params.put("uuid", uuid);
                params.put("channel_id", channel_id);
                params.put("package_name", package_name);
                params.put("package_version", package_version);
                params.put("sdk_version", sdk_version);
                params.put("game_id", gameId);
                params.put("time", time);
                // listData repeats every field put into params except sign, with the same values,
                // because the signature is computed over this list rather than over params.
                ArrayList<NameValuePair> listData = new ArrayList<NameValuePair>();
                listData.add(new BasicNameValuePair("reg_type", "1"));
                listData.add(new BasicNameValuePair("device_type", "2"));
                listData.add(new BasicNameValuePair("username", userName));
                listData.add(new BasicNameValuePair("password", password));
                listData.add(new BasicNameValuePair("device_id", device_imei));
                listData.add(new BasicNameValuePair("device_name", device_name));
                listData.add(new BasicNameValuePair("device_version", device_version));
                listData.add(new BasicNameValuePair("uuid", uuid));
                listData.add(new BasicNameValuePair("channel_id", channel_id));
                listData.add(new BasicNameValuePair("package_name", package_name));
                listData.add(new BasicNameValuePair("package_version", package_version));
                listData.add(new BasicNameValuePair("sdk_version", sdk_version));
                listData.add(new BasicNameValuePair("game_id", gameId));
                listData.add(new BasicNameValuePair("time", time));
                String sign = HashMapUtil.sort(listData);
                // The game key is prefixed to the string HashMapUtil.sort builds from listData,
                // and its MD5 is sent as sign.
                params.put("sign", MD5.getMD5(key + sign));
                L.e("register", "-----");
                JHttpClient.post(getContext(), Constant.REGISTER, params, LoginResponse.class,
                        new ProgressDataCallback<LoginResponse>(new DefaultHttpProgress(getContext(), "正在注册...")) {

                            @Override
                            public void onSuccess(int statusCode, Header[] headers,
                                                  LoginResponse data) {
                                // Only state "1" counts as success; any other state shows the
                                // server's msg and leaves the dialog open for another try.
                                if (data.getState().equals("1")) {

                                    // Records phone=false, isRegister=true and auth=false in
                                    // shared preferences for later reads.
                                    SharedPreferenceUtil.savePreference(getContext(), "phone", false);
                                    SharedPreferenceUtil.savePreference(getContext(), "isRegister", true);
                                    SharedPreferenceUtil.savePreference(getContext(), "auth", false);
                                    // Captured before dismiss, while the dialog's decor view is
                                    // still showing.
                                    screenShotView(getWindow().getDecorView());
                                    if (mCallback != null) {
                                        mCallback.onSuccess(SDKStatusCode.SUCCESS, data);
                                    }
                                    dismiss();
                                    // The account is saved three ways: to hjregister, to hjlogin
                                    // with the uid and token from the reply, and to
                                    // hjloginhistory.
                                    mLastRegisterAccount = new Account(userName, password);
                                    CommonUtil.saveAccount(mLastRegisterAccount, "hjregister");
                                    CommonUtil.saveLoginAccount(getContext(), userName,
                                            password, data.getData().getUid(), data.getData().getToken(), "hjlogin");
                                    CommonUtil.saveLoginAccount(getContext(), userName,
                                            password, "hjloginhistory");
                                } else {
                                    CommonUtil.showMessage(getContext(), data.getMsg());
                                }
                            }

                        });
            } catch (JSONException e) {
                // Only JSONException is caught; other exceptions while building the request
                // propagate to the click handler.
                e.printStackTrace();
                CommonUtil.showMessage(getContext(), "数据解析失败");
            }
        }

    }

    @Override
    protected void findViewById() {
        mEtUserName = (EditText) findViewById("et_register_username");
        mEtPassword = (EditText) findViewById("et_register_password");
        mBtnRegister = (Button) findViewById("btn_register_register");
        mTxtBackLogin = (TextView) findViewById("txt_login_phone");
        mPhoneLogin = (TextView) findViewById("tvw_phone_register");
        mCbxShowPassword = (CheckBox) findViewById("check_box");
        mCbxJQProtocol = (CheckBox) findViewById("cbx_register");
        mAgreement = (TextView) findViewById("txt_login_register");
        mIvwPwdVisibility = (ImageView) findViewById("img_login_pwd_visibility");
        // Starts with the password visible, matching isChecked=false for the check_box toggle.
        mEtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
    }

    public static boolean isNumeric(String text) {
        // The * quantifier lets the empty string match, so "" returns true, "123" true and "12a"
        // false.
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(text).matches();
    }

    @Override
    protected void processLogic() {
        // Loads mGameParams here; register reads its key, game id and package version, so it must
        // not run before processLogic.
        mGameParams = DataManager.instance().getGameParams();
        String tips = "我已阅读并同意《用户注册服务协议》";
        SpannableString ss = new SpannableString(tips);
        // The span starts at index 7, the 《 character, so the bracketed agreement title through
        // the end is colored red_e24848 while 我已阅读并同意 keeps the default color.
        ss.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(ResourceUtil.getColorId(getContext(), "red_e24848"))), 7, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mAgreement.setText(ss);
        // Pre-checks the agreement box so the register button's protocol check passes by default.
        mCbxJQProtocol.setChecked(true);

        // 获取账号
        RequestParams params = new RequestParams();
        String time = System.currentTimeMillis() + "";
        time = time.substring(0, 10);
        String key = mGameParams.getKey();
        String gameId = mGameParams.getGameId();
        params.put("game_id", gameId);
        params.put("time", time);

        ArrayList<NameValuePair> listData = new ArrayList<NameValuePair>();
        listData.add(new BasicNameValuePair("game_id", gameId));
        listData.add(new BasicNameValuePair("time", time));
        String sign = HashMapUtil.sort(listData);
        params.put("sign", MD5.getMD5(key + sign));

        JHttpClient.post(getContext(), Constant.REGISTER_PASSWORD, params, String.class, new DataCallback<String>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String data) {

                // On state "1" the data field is itself a JSON string that is parsed again;
                // optString gives empty text for missing keys, so a field may be blanked.
                if (data != null) {
                    try {
                        JSONObject js = new JSONObject(data);
                        if (js.getString("state").equals("1")) {
                            String datas = js.getString("data");
                            JSONObject jsonObject = new JSONObject(datas);
                            String username = jsonObject.optString("username");
                            String password = jsonObject.optString("password");
                            mEtUserName.setText(username);
                            mEtPassword.setText(password);
                        }
                    } catch (Exception e) {
                        // Parse errors here and failed requests in onFailure are dropped silently,
                        // leaving the fields as they were.
                        L.e("error", "------");
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Exception exception) {

            }
        });
        L.e("TAG", "--------");

    }

    @Override
    protected void setListener() {
        mBtnRegister.setOnClickListener(this);
        mTxtBackLogin.setOnClickListener(this);
        mCbxShowPassword.setOnClickListener(this);
        mPhoneLogin.setOnClickListener(this);
        mAgreement.setOnClickListener(this);
        mCbxJQProtocol.setOnClickListener(this);
        mIvwPwdVisibility.setOnClickListener(this);


    }

    @Override
    protected void loadLayout() {
        setContentView("hj_register");
    }

    @Override
    public void onBackPressed() {
        // Reports a cancel to the caller before closing, so backing out of registration ends the
        // flow with onCancel.
        if (mCallback != null) {
            mCallback.onCancel();
        }
        dismiss();
        super.onBackPressed();
    }
}
