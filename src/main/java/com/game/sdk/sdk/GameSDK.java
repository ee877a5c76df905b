/*
 * Singleton entry point through which a game drives its account, payment and reporting flows. init
 * reads gameInfo.json and cached preferences. When its throttling rules allow, it also fetches a
 * remote configuration that can switch the game id. setGameParams then stores the resulting
 * GameParams in mGameParams and DataManager and triggers a one-time device activation report;
 * since this can happen later on an HTTP callback, login, register, account and pay, which call
 * checkInitSDK, throw if made too soon. Signed requests put each field into RequestParams and into
 * a NameValuePair list that HashMapUtil.sort joins, then MD5-hash the game key plus that string as
 * the sign parameter.
 */
package com.game.sdk.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.game.sdk.entity.Account;
import com.game.sdk.entity.Entrydata;
import com.game.sdk.entity.GameParams;
import com.game.sdk.entity.PayInfo;
import com.game.sdk.http.httplibrary.RequestParams;
import com.game.sdk.http.response.LoginResponse;
import com.game.sdk.http.work.DataCallback;
import com.game.sdk.http.work.JHttpClient;
import com.game.sdk.ui.AccountManagerFragment;
import com.game.sdk.util.CommonUtil;
import com.game.sdk.util.Constant;
import com.game.sdk.util.DeviceManager;
import com.game.sdk.util.DevicesUtil;
import com.game.sdk.util.HashMapUtil;
import com.game.sdk.util.L;
import com.game.sdk.util.MD5;
import com.game.sdk.util.SharedPreferenceUtil;
import com.game.sdk.widget.AccountDialog;
import com.game.sdk.widget.AutoLoginDialog;
import com.game.sdk.widget.FloatMenuManager;
import com.game.sdk.widget.GameService;
import com.game.sdk.widget.GameWebviewDialog;
import com.game.sdk.widget.Login;
import com.game.sdk.widget.Register;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class GameSDK {

    /**
     * Lazily created by defaultSDK and then shared by every caller; all the state below lives on
     * this one instance.
     */
    private static GameSDK mCSGameSDK = null;
    /**
     * Null until setGameParams runs; checkInitSDK treats null as uninitialised, while
     * SdkSetServerID and enterdata read it directly.
     */
    private GameParams mGameParams;

    private Handler mHandler = new Handler();
    /**
     * Written only by getChannel: ret keeps the matched META-INF entry name and channel the text
     * after its first underscore, both persisting between calls.
     */
    String channel;
    String ret;
    private String sign;

    /**
     * Private so the only instance is the one defaultSDK creates.
     */
    private GameSDK() {

    }

    public static GameSDK defaultSDK() {
        // The outer check skips locking once the instance exists; the inner check stops a thread
        // that waited on the lock from creating a second instance.
        if (mCSGameSDK == null) {
            synchronized (GameSDK.class) {
                if (mCSGameSDK == null) {
                    mCSGameSDK = new GameSDK();
                }
            }
        }
        return mCSGameSDK;
    }

    /**
     * Static, so a listener set through setOnLogoutListener replaces any earlier one for the whole
     * process.
     */
    public static LogoutListener listener;
    private String item;
    public void setOnLogoutListener(LogoutListener listener) {
        this.listener = listener;
    }
    public interface LogoutListener {
        void onLogout();
    }
    public void setLogoutListener(AccountManagerFragment.AccountManagerListener listener) {
    }
    /**
     * Notifies the given listener first, hides the floating menu, then broadcasts an intent with
     * action com.game.sdk.logout to any registered receiver; the saved hjlogin account is left
     * untouched.
     */
    public void logout (Context mContext ,AccountManagerFragment.AccountManagerListener mAccountManagerListener){
        if (mAccountManagerListener != null) {
            mAccountManagerListener.onLogoutListener();
        }
        FloatMenuManager.getInstance().hideFloatMenu();

        Intent logout = new Intent("com.game.sdk.logout");

        mContext.sendBroadcast(logout);
    }

    /**
     * 打开登录界面
     *
     * @param context
     * @param callback
     */
    public void login(Context context, SDKCallback<LoginResponse> callback) {
        // Throws RuntimeException while init has not yet produced GameParams.
        checkInitSDK();
        RequestParams params = new RequestParams();
        params.put("server", mGameParams.getJQServer());
        params.put("device_model", DevicesUtil.getPhoneModel());
        params.put("platform", 3);
        params.put("device_resolution", DevicesUtil.getDisplay( context));
        params.put("device_network",DevicesUtil.buildNetworkState(context));
        params.put("device_os",DevicesUtil.getSysVersion());
        params.put("device_carrier",DevicesUtil.getCarrierType(context));
        params.put("device_ip",DevicesUtil.getPsdnIp());
        CommonUtil.getLastLoginAccount("hjlogin");
        // The callback is handed to the Login dialog, so the result arrives there and not when
        // this method returns.
        Login login = new Login(context);
        login.setCallback(callback);
        login.show();
    }
    /**
     * Stores the flag in preferences under the key moreGame.
     */
    public void setMoreGame(Context context, boolean moreGame) {
        SharedPreferenceUtil.savePreference(context, "moreGame", moreGame);
    }

    /**
     * 打开注册界面
     *
     * @param context
     * @param callback
     */
    public void register (Context context, SDKCallback<LoginResponse> callback) {
        checkInitSDK();

        L.e("登录", "－－－－");
        // Chooses the screen from the saved hjlogin account: no account opens Register; a missing
        // uid or token opens Login if a password is saved and Register if not; both uid and token
        // present skip the UI and try autoLogin with the stored token.
        Account cslogin = CommonUtil.getLastLoginAccount("hjlogin");
        if (cslogin != null) {
            if (cslogin.getToken() == null || cslogin.getUid() == null) {
                if (cslogin.getPassword() != null) {
                    Login login = new Login(context);
                    login.setCallback(callback);
                    login.show();
                } else {
                    Register register = new Register(context);
                    register.setCallback(callback);
                    register.show();
                }

            } else {
                autoLogin(context, cslogin, callback);
            }
        } else {
            Register register = new Register(context);
            register.setCallback(callback);
            register.show();
        }
    }

    /**
     * Re-authenticates the saved account by posting its uid and token to AUTOLOGIN, with
     * AutoLoginDialog visible for the request's lifetime; it needs mGameParams for version, key
     * and game id.
     */
    private void autoLogin(Context mContext, Account lastLoginAccount,
                           final SDKCallback<LoginResponse> callback) {
        try {
            // package.json supplies the package name; a parse failure jumps to the catch, which
            // shows a message and never calls the callback.
            String json = DevicesUtil.getJson("package.json", mContext);

            String package_name = new JSONObject(json).getString("package_name");

            RequestParams params = new RequestParams();

            // Seconds as text, taken from the first ten digits of the millisecond clock:
            // 1700000000123 becomes 1700000000, which holds only while epoch milliseconds have
            // thirteen digits.
            String timestamp = (System.currentTimeMillis() + "").substring(0, 10);
            String packageVersion = mGameParams.getPackage_version();
            String key = mGameParams.getKey();
            String gameId = mGameParams.getGameId();
            params.put("package_name", package_name);
            params.put("package_version", packageVersion);
            params.put("game_id", gameId);
            params.put("time", timestamp);
            params.put("uid",lastLoginAccount.getUid());
            params.put("token",lastLoginAccount.getToken());
            // The signature covers the same six fields sent in params, so a field added to params
            // but not here is left out of the signed string.
            ArrayList<NameValuePair> listData = new ArrayList<NameValuePair>();
            listData.add(new BasicNameValuePair("package_name", package_name));
            listData.add(new BasicNameValuePair("package_version", packageVersion));
            listData.add(new BasicNameValuePair("game_id", gameId));
            listData.add(new BasicNameValuePair("time", timestamp));
            listData.add(new BasicNameValuePair("uid",lastLoginAccount.getUid()));
            listData.add(new BasicNameValuePair("token", lastLoginAccount.getToken()));
            String sign = HashMapUtil.sort(listData);
            sign = MD5.getMD5(key + sign);
            params.put("sign", sign);

            // Created before the post so onStart can show it and onFinish can dismiss it.
            final AutoLoginDialog dialog = new AutoLoginDialog(mContext);
            dialog.setUsername(lastLoginAccount.getUserName());

            JHttpClient.post(mContext, Constant.AUTOLOGIN, params,
                    LoginResponse.class, new DataCallback<LoginResponse>() {

                        @Override
                        public void onStart() {
                            dialog.show();
                        }

                        @Override
                        public void onSuccess(int statusCode, Header[] headers,
                                              LoginResponse data) {
                            // State "1" means success; any other value calls onFailure and then
                            // reopens Login with the same callback, so the user can retry with the
                            // same listener.
                            if (data.getState().equals("1")) {
                                SharedPreferenceUtil.savePreference(mContext, "isRegister",
                                        false);
                                // auth and phone arrive as strings; only the exact text true
                                // stores true, anything else stores false.
                                if (data.getData().getAuth().equals("true")) {
                                    SharedPreferenceUtil.savePreference(mContext,
                                            "auth", true);
                                } else {
                                    SharedPreferenceUtil.savePreference(mContext,
                                            "auth", false);
                                }

                                if (data.getData().getPhone().equals("true")) {
                                    SharedPreferenceUtil.savePreference(mContext,
                                            "phone", true);
                                } else {
                                    SharedPreferenceUtil.savePreference(mContext,
                                            "phone", false);
                                }
                                // The callback runs before the new uid and token are saved, so a
                                // caller reading getLastLoginAccount inside onSuccess still sees
                                // the previous token.
                                if (callback != null) {
                                    callback.onSuccess(SDKStatusCode.SUCCESS, data);
                                }
                                // 保存自动登录的账号
                                CommonUtil.saveLoginAccount(mContext, lastLoginAccount.getUserName(),
                                        lastLoginAccount.getPassword(), data.getData().getUid(), data.getData().getToken(), "hjlogin");
                                // Also records the username and password under hjloginhistory,
                                // without uid or token.
                                CommonUtil.saveLoginAccount(mContext, lastLoginAccount.getUserName(),
                                        lastLoginAccount.getPassword(), "hjloginhistory");
                                Toast.makeText(mContext, "欢迎"+lastLoginAccount.getUserName()+"回来", Toast.LENGTH_LONG).show();


                            } else {
                                if (callback != null) {
                                    callback.onFailure();
                                }
                                Login login = new Login(mContext);
                                login.setCallback(callback);
                                login.show();
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers,
                                              String responseString, Exception error) {
                            // A network failure opens Login directly without calling
                            // callback.onFailure.
                            Login login = new Login(mContext);
                            login.setCallback(callback);
                            login.show();
                        }

                        @Override
                        public void onFinish() {
                            dialog.dismiss();

                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
            CommonUtil.showMessage(mContext, "数据解析失败");
        }
        L.e("login", "-------");
    }

    private void checkInitSDK() {
        if (mGameParams == null) {
            throw new RuntimeException("请初始化SDK");
        }
    }


    /**
     * Resolves which game id to run: the one in gameInfo.json, a cached replacement, or one newly
     * taken from DATA_INIT. Every handled outcome ends in setGameParams, so initialisation may
     * finish here or later on the HTTP callback.
     */
    public void init(final Context context) {
        String json = DevicesUtil.getJson("gameInfo.json", context);
        // packageVersion defaults to "1" if the JSON lacks it; gameId stays null, and with no
        // cached id parseInt(null) below throws NumberFormatException.
        String gameId = null, packageVersion = "1", gameUrl = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            gameId = jsonObject.getString("gameId");
            packageVersion = jsonObject.getString("gamePackageVersionCode");
            gameUrl = jsonObject.getString("gameUrl");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        // game_id of 0 means none saved, last_time is the second of the last successful DATA_INIT
        // response, and is_need_update with update_time mark a switch waiting for its time.
        int spGameId = (int) SharedPreferenceUtil.getPreference(context, "game_id", 0);
        long spLastTime = (long) SharedPreferenceUtil.getPreference(context, "last_time", 0L);
        long spUpdateTime = (long) SharedPreferenceUtil.getPreference(context, "update_time", 0L);
        String spGameUrl = (String) SharedPreferenceUtil.getPreference(context, "game_url", "");
        boolean isNew = (boolean) SharedPreferenceUtil.getPreference(context, "isNew", true);
        boolean isNeedUpdate = (boolean) SharedPreferenceUtil.getPreference(context, "is_need_update", false);
        //没有保存GameId时赋值
        int currentGameId;
        // A saved game_id overrides gameInfo.json, so a switch applied once keeps applying on
        // later launches.
        if (spGameId == 0) {
            currentGameId = Integer.parseInt(gameId);
        } else {
            currentGameId = spGameId;
        }
        //没有保存GameUrl时赋值
        if (TextUtils.isEmpty(spGameUrl)) {
            // Only the first non-empty value is saved here; later changes come from the update
            // branches.
            SharedPreferenceUtil.savePreference(context, "game_url", gameUrl);
        }
        // Seconds since the epoch, the same unit as last_time and update_time.
        long currentTime = new Date().getTime() / 1000;
        // The test below groups as recent || (pending && window): the network is skipped if the
        // last fetch was under 3600 s ago, or if a switch is pending and now lies within 3600 s
        // either side of update_time. With last_time 1000, now 4000 gives 3000 and uses the cached
        // id, while now 4700 gives 3700 and fetches. On first run both saved times are 0, so it
        // fetches.
        long sinceLastTime = currentTime - spLastTime;
        //距上次请求满一个小时且不在待更新时间窗口内时请求
        if (sinceLastTime < 3600 || (isNeedUpdate && spUpdateTime != 0
                && spUpdateTime - 3600 <= currentTime) && currentTime <= 3600 + spUpdateTime) {
            setGameParams(context, currentGameId, packageVersion);
        } else {
            // Copies for the anonymous callback, which can only capture effectively final locals.
            final String finalPackageVersion = packageVersion;
            final String finalGameId = gameId;
            JHttpClient.get(context, Constant.DATA_INIT, null, String.class, new DataCallback<String>() {

                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String data) {
                    // last_time is saved on any successful response before parsing, so even an
                    // unusable body starts the one-hour pause.
                    SharedPreferenceUtil.savePreference(context, "last_time", new Date().getTime() / 1000);
                    // If the body lacks update.h5, h5 stays empty and the lookup below throws
                    // JSONException, falling back to the current id.
                    JSONObject h5 = new JSONObject();
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        JSONObject update = (JSONObject) jsonObject.get("update");
                        h5 = (JSONObject) update.get("h5");
                    } catch (JSONException e) {
                    }
                    JSONObject gameIdJson = new JSONObject();
                    int newGameId, android;
                    long updateTime;
                    String game_url;
                    try {
                        // Cleared before the lookup, whatever its outcome.
                        Constant.ALL_GAME = "";
                        // The key uses the id from gameInfo.json, not the cached one: gameId 12
                        // looks up need_game_id_12. The casts expect integers for new_game_id,
                        // update_time and android and a string for game_url; a ClassCastException
                        // is not caught by the JSONException handler.
                        gameIdJson = (JSONObject) h5.get("need_game_id_" + finalGameId);
                        newGameId = (int) gameIdJson.get("new_game_id");
                        game_url = (String) gameIdJson.get("game_url");
                        updateTime = ((int) gameIdJson.get("update_time"));
                        android = (int) gameIdJson.get("android");
                    } catch (JSONException e) {
                        setGameParams(context, currentGameId, finalPackageVersion);
                        return;
                    }
                    // android 1 applies the switch only while isNew holds and update_time has
                    // passed, and otherwise records it as pending; 2 applies it once update_time
                    // has passed and records nothing otherwise; any other value keeps the current
                    // id.
                    switch (android) {
                        case 1:
                            if (isNew) {
                                if (checkTime(updateTime)) {
                                    SharedPreferenceUtil.savePreference(context, "game_url", game_url);
                                    SharedPreferenceUtil.savePreference(context, "game_id", newGameId);
                                    SharedPreferenceUtil.savePreference(context, "is_need_update", false);
                                    // Zeroing update_time ends the pending window, so the next
                                    // init returns to the one-hour rule.
                                    SharedPreferenceUtil.savePreference(context, "update_time", 0L);
                                    setGameParams(context, newGameId, finalPackageVersion);
                                } else {
                                    // Marks the switch as pending so inits within an hour either
                                    // side of updateTime use the cached id without fetching.
                                    SharedPreferenceUtil.savePreference(context, "is_need_update", true);
                                    SharedPreferenceUtil.savePreference(context, "update_time", updateTime);
                                    setGameParams(context, currentGameId, finalPackageVersion);
                                }
                            } else {
                                setGameParams(context, currentGameId, finalPackageVersion);
                            }
                            break;
                        case 2:
                            if (checkTime(updateTime)) {
                                SharedPreferenceUtil.savePreference(context, "game_url", game_url);
                                SharedPreferenceUtil.savePreference(context, "game_id", newGameId);
                                SharedPreferenceUtil.savePreference(context, "is_need_update", false);
                                setGameParams(context, newGameId, finalPackageVersion);
                            } else {
                                setGameParams(context, currentGameId, finalPackageVersion);
                            }
                            break;
                        default:
                            setGameParams(context, currentGameId, finalPackageVersion);
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Exception error) {
                    // last_time is not saved on failure, so the next init fetches again.
                    setGameParams(context, currentGameId, finalPackageVersion);
                }

                @Override
                public void onFinish() {

                }
            });
        }
    }

    /**
     * Strictly after: with updateTime 5000, a current second of 5000 returns false and 5001
     * returns true.
     */
    private boolean checkTime(long updateTime) {
        return new Date().getTime() / 1000 > updateTime;
    }

    /**
     * Builds new GameParams from the resolved id and version plus a fixed key, then hands it to
     * DataManager and mGameParams, which lets checkInitSDK pass, then runs the activation check. A
     * server id set earlier through SdkSetServerID is not carried into the new object.
     */
    private void setGameParams(Context context, int gameid, String packageVersion) {
        GameParams gameParams = new GameParams();
        gameParams.setGameId(gameid + "");
        gameParams.setPackage_version(packageVersion);
        gameParams.setKey("YOUR_GAME_KEY");
        DataManager.instance().setGameParams(gameParams);
        this.mGameParams = gameParams;
        dataActive(context);
    }

    /**
     * Scans the installed package file at sourceDir for the first entry starting with
     * META-INF/mtchannel and returns the text after that name's first underscore:
     * META-INF/mtchannel_abc_1 yields abc_1. A name without an underscore yields an empty string,
     * and a failed scan does too unless ret still holds a name from an earlier call.
     */
    private String getChannel(Context context) {

            ApplicationInfo appinfo = context.getApplicationInfo();
            String sourceDir = appinfo.sourceDir;
            // 渠道文件放在META-INF/里
            String key = "META-INF/mtchannel";
            ZipFile zipfile = null;
            try {

                zipfile = new ZipFile(sourceDir);
                Enumeration<?> entries = zipfile.entries();
                while (entries.hasMoreElements()) {
                    ZipEntry entry = ((ZipEntry) entries.nextElement());
                    String entryName = entry.getName();
                    if (entryName.startsWith(key)) {
                        ret = entryName;
                        break;
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Closed in finally so the zip handle is released whether the scan matched, ran
                // out or failed.
                if (zipfile != null) {
                    try {
                        zipfile.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            String channelName = "";
            if (ret != null) {
                String[] split = ret.split("_");
                if (split != null && split.length >= 2) {
                    channel = ret.substring(split[0].length() + 1);
                    L.e("渠道号", channel);
                    channelName = ret.substring(split[0].length() + 1);

                }
            }
        return channelName;
    }

    /**
     * Opens AccountDialog as an activity, adding uid and token extras only when a saved hjlogin
     * account exists.
     */
    public void account(Context context) {
        checkInitSDK();
        Intent intent = new Intent(context, AccountDialog.class);
        Account account = getLastLoginAccount();
        if (account != null) {
            intent.putExtra("uid", account.getUid());
            intent.putExtra("token", account.getToken());
        }
        context.startActivity(intent);
    }

    public void pay(Context context, PayInfo cspayInfo) {
        // A null PayInfo does nothing. checkInitSDK sits inside the try, but its RuntimeException
        // is not a JSONException and reaches the caller.
        if (cspayInfo != null) {
            try {
                checkInitSDK();
                String json = DevicesUtil.getJson("package.json", context);
                String package_name = new JSONObject(json).getString("package_name");
                String package_version=mGameParams.getPackage_version();
                // Order fields go to the GameService dialog as given; no sign is added here.
                RequestParams params = new RequestParams();
                params.put("uid", cspayInfo.getUid());
                params.put("game_id", mGameParams.getGameId());
                params.put("package_name", package_name);
                params.put("package_version", package_version);
                params.put("server_id", cspayInfo.getServer_id());
                params.put("role_id", cspayInfo.getRole_id());
                params.put("role_name", cspayInfo.getRole_name());
                params.put("role_level", cspayInfo.getRole_level());
                params.put("cp_order_num", cspayInfo.getCp_order_num());
                params.put("total_fee", cspayInfo.getTotal_fee());
                params.put("ext", cspayInfo.getExt());
                params.put("appstore_id", cspayInfo.getAppstore_id());
                GameService dialog = new GameService(context, params);
                dialog.show();
            } catch (JSONException e) {
                // A bad package.json is only printed; no dialog appears and the caller gets no
                // signal.
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads the same hjlogin slot that autoLogin rewrites after a successful re-login.
     */
    public Account getLastLoginAccount() {
        return CommonUtil.getLastLoginAccount("hjlogin");
    }



    /**
     * Runs on each setGameParams; the activation report is sent only while data_active is false,
     * and active sets it true after a successful response.
     */
    public void dataActive(Context mContext) {
        boolean isActive = (boolean) SharedPreferenceUtil.getPreference(mContext, "data_active", false);
        String androidId = DevicesUtil.getId(mContext);
        if (androidId == null) {
            DevicesUtil.getUUID(mContext);
            L.e("id", "null");
        }
        if (!isActive) {
            active(mContext);
        }
    }

    /**
     * Posts a signed activation report with device, package and game fields to DATA_ACTIVE. A
     * failure leaves data_active false, so the next init retries.
     */
    private void active(final Context context) {
        try {
            RequestParams params = new RequestParams();
            String json = DevicesUtil.getJson("package.json", context);
            JSONObject js = new JSONObject(json);
            // 渠道号
            String channel_id = js.getString("channel_id");
            String package_name = js.getString("package_name");
            String timestamp = (System.currentTimeMillis() + "").substring(0, 10);
            String deviceId = DeviceManager.getInstance().getImei(context);
            String deviceName = DevicesUtil.getPhoneModel();
            String deviceVersion = DevicesUtil.getSysVersion();
            String uuid = DevicesUtil.getPUID();
            String package_version = mGameParams.getPackage_version();
            String deviceType = "2";
            String gameId = mGameParams.getGameId();
            String key = mGameParams.getKey();
            String sdk_version = "1.0";
            params.put("device_type", deviceType);
            params.put("device_id", deviceId);
            params.put("device_name", deviceName);
            params.put("device_version", deviceVersion);
            params.put("uuid", uuid);
            params.put("channel_id", channel_id);
            params.put("package_name", package_name);
            params.put("package_version", package_version);
            params.put("sdk_version", sdk_version);
            params.put("game_id", gameId);
            params.put("time", timestamp);
			// The same eleven fields and values as params feed the signature; sign itself is added
			// to params after hashing and is not part of the signed string.
			ArrayList<NameValuePair> listData = new ArrayList<NameValuePair>();
			listData.add(new BasicNameValuePair("device_type", deviceType));
			listData.add(new BasicNameValuePair("device_id",deviceId));
            listData.add(new BasicNameValuePair("device_name", deviceName));
            listData.add(new BasicNameValuePair("device_version", deviceVersion));
            listData.add(new BasicNameValuePair("uuid", uuid));
            listData.add(new BasicNameValuePair("channel_id", channel_id));
			listData.add(new BasicNameValuePair("package_name", package_name));
            listData.add(new BasicNameValuePair("package_version", package_version));
            listData.add(new BasicNameValuePair("sdk_version", sdk_version));
			listData.add(new BasicNameValuePair("game_id", gameId));
            listData.add(new BasicNameValuePair("time", timestamp));
            String sign = HashMapUtil.sort(listData);
            sign = MD5.getMD5(key + sign);

            params.put("sign", sign);
            String url = Constant.DATA_ACTIVE;

            L.e("dataActive", "________");
            DataCallback callback = new DataCallback<String>() {

                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String data) {

                    Log.e("active", "data:" + data);
                    SharedPreferenceUtil.savePreference(context, "data_active",
                            true);
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString,
                                      Exception error) {
                }

                @Override
                public void onFinish() {

                }
            };

            JHttpClient.post(context,url, params, String.class, callback);

        }catch(JSONException e){
            e.printStackTrace();
            CommonUtil.showMessage(context, "数据解析失败");
        }
    }
    /**
     * Sets the developer server on the current GameParams, so mGameParams must already exist; a
     * later setGameParams replaces the object and drops this value.
     */
    public void SdkSetServerID(Context mContext, String serverId) {
        mGameParams.setDeveloperServer(serverId);
    }
    /**
     * Reports role data to ENTER_DATA, signed over its nine fields like active. It reads
     * mGameParams without checkInitSDK, so a call before init completes raises
     * NullPointerException; the response is only logged and failure is ignored.
     */
    public void enterdata(Context mContext, Entrydata entry) {
        RequestParams params = new RequestParams();
        String timestamp = (System.currentTimeMillis() + "").substring(0, 10);
        String uid = entry.getUid();
        String server_id = entry.getServer_id();
        String server_name = entry.getServer_name();
        String role_id = entry.getRole_id();
        String role_name = entry.getRole_name();
        String role_level = entry.getRole_level();
        String update_time = entry.getUpdate_time();

        String key=mGameParams.getKey();
        String  game_id=mGameParams.getGameId();

        params.put("uid", uid);
        params.put("server_id", server_id);
        params.put("server_name", server_name);
        params.put("role_id", role_id);
        params.put("role_name", role_name);
        params.put("role_level", role_level);
        params.put("update_time", update_time);
        params.put("game_id", game_id);
        params.put("time", timestamp);

        ArrayList<NameValuePair> listData = new ArrayList<NameValuePair>();
        listData.add(new BasicNameValuePair("uid", uid));
        listData.add(new BasicNameValuePair("server_id", server_id));
        listData.add(new BasicNameValuePair("server_name", server_name));
        listData.add(new BasicNameValuePair("role_id", role_id));
        listData.add(new BasicNameValuePair("role_name", role_name));
        listData.add(new BasicNameValuePair("role_level", role_level));
        listData.add(new BasicNameValuePair("update_time", update_time));
        listData.add(new BasicNameValuePair("game_id", game_id));
        listData.add(new BasicNameValuePair("time", timestamp));
        String sign = HashMapUtil.sort(listData);
        sign = MD5.getMD5(key + sign);
        params.put("sign", sign);
        String url = Constant.ENTER_DATA;
        DataCallback callback = new DataCallback<String>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String data) {
                Log.e("TAG", "enterdata:" + data);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString,
                                  Exception error) {

            }

            @Override
            public void onFinish() {

            }
        };

        JHttpClient.post(mContext, url, params, String.class, callback);
        L.e("enterdata", "-------");
    }

    /**
     * Posts to LOGIN_CHECK with no parameters. Success does nothing; on failure each response
     * header is logged, and a server_time header is logged again on its own.
     */
    public void loginCheck(Context mContext) {
        RequestParams params = null;
        JHttpClient.post(mContext, Constant.LOGIN_CHECK, params, String.class,
                new DataCallback<String>() {

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String data) {

                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString,
                                          Exception error) {
                        for (int i = 0; i < headers.length; i++) {
                            Header head = headers[i];
                            Log.e("values", "header name:" + head.getName() + "value:"
                                    + head.getValue());
                            if (head.getName().equals("server_time")) {
                                String server_time = head.getValue();
                                L.e("server_time", server_time);
                            }
                        }
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * Shows the given url in a GameWebviewDialog; needs no init.
     */
    public void webview(Context context, String url) {

        GameWebviewDialog dialog = new GameWebviewDialog(context, url);
        dialog.show();
    }

    /**
     * Shows the floating menu for this uid and token with the arguments 0 and 100; logout hides it
     * again.
     */
    public void fLoat(Context mContext, String uid, String token) {
        FloatMenuManager.getInstance().showFloatMenu(mContext, 0, 100, token, uid);
    }
}
