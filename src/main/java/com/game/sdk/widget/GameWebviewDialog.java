package com.game.sdk.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import com.game.sdk.entity.Entrydata;
import com.game.sdk.entity.PayInfo;
import com.game.sdk.http.httplibrary.RequestParams;
import com.game.sdk.http.progress.DefaultHttpProgress;
import com.game.sdk.http.response.BindPhoneNumberResponse;
import com.game.sdk.http.response.LoginResponse;
import com.game.sdk.http.work.JHttpClient;
import com.game.sdk.http.work.ProgressDataCallback;
import com.game.sdk.sdk.GameSDK;
import com.game.sdk.sdk.SDKCallback;
import com.game.sdk.util.AndroidBug5497Workaround;
import com.game.sdk.util.CommonUtil;
import com.game.sdk.util.Constant;
import com.game.sdk.util.L;
import com.game.sdk.util.URLUtil;
import com.game.sdk.util.WindowUtils;

import org.apache.http.Header;

public class GameWebviewDialog extends BaseDialog {

    /**
     * Login code from the latest successful register callback. It is appended to the server-list
     * URL and passed to loginRespond.
     */
    private String code;
    private WebView mWebView;
    private TextView mTxtClose;
    private String mUrl;

    // Dismisses the dialog when a message with what == 1 arrives
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                dismiss();
            }
        }
    };

    /**
     * The address is only stored here. processLogic loads it into the WebView.
     */
    public GameWebviewDialog(Context context, String url) {
        super(context, true);
        mUrl = url;


    }

    @Override
    protected void loadLayout() {
        setContentView("hj_webview_game");
        AndroidBug5497Workaround.assActivity(this);
    }

    @Override
    protected void findViewById() {

        mWebView = (WebView) findViewById("game_webview");

        mTxtClose = (TextView) findViewById("txt_game_close");

        // Replaces the SDK-wide logout listener. When it fires, register runs again and its state,
        // message and code are handed to the page's loginRespond, so the page can log in again
        // without reopening the dialog.
        GameSDK.defaultSDK().setOnLogoutListener(new GameSDK.LogoutListener() {
            @Override
            public void onLogout() {
                GameSDK.defaultSDK().register(getContext(), new SDKCallback<LoginResponse>() {
                    @Override
                    public void onSuccess(int status, LoginResponse data) {
                         // Overwrites the shared code, so a later server-list load uses the newest
                         // login.
                         code = data.getData().getCode();
                        String state = data.getState();
                        String msg = data.getMsg();
                        mWebView.loadUrl("javascript:loginRespond('" + state + "','" + msg + "','" + code + "')");
                    }

                    @Override
                    public void onFailure() {

                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }
        });
    }

    @Override
    protected void setListener() {

        mTxtClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // This client handles every navigation itself, and shouldOverrideUrlLoading always returns
        // true. The WebView never follows a link on its own, and each URL is either turned into an
        // SDK call or reloaded explicitly below.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // The prefixes are tested in a fixed order and only the first match runs. Each
                // branch catches its own exceptions, so a bad URL only logs and cannot crash the
                // WebView callback.
                if (url.startsWith("hjsdkapi://login")) {
                    try {
                        GameSDK.defaultSDK().register(getContext(), new SDKCallback<LoginResponse>() {
                            @Override
                            public void onSuccess(int status, LoginResponse data) {

                                code = data.getData().getCode();
                                String state = data.getState();
                                String msg = data.getMsg();
                                // A state of "1" counts as success. Only then does the page move
                                // to the server list with the code as a query value. For example,
                                // code abc gives a URL ending in "?code=abc".
                                if (TextUtils.equals(state, "1")) {
                                    mWebView.loadUrl("http://gamelogin.example/portal/login/serverlist?" + "code=" + code);

                                } else {
                                    Toast.makeText(getContext(), "", Toast.LENGTH_SHORT).show();

                                }
                            }


                            @Override
                            public void onFailure() {

                            }

                            @Override
                            public void onCancel() {

                            }
                        });


                    } catch (Exception e) {
                        Log.e("Exception", "" + e);
                    }

                } else if (url.startsWith("hjsdkapi://logout")) {

                    try {

                        // Both values are read from this URL by name and sent to the logout
                        // endpoint. The result reaches the page through the callback in logout.
                        String uid = URLUtil.getValueByName(url, "uid");
                        String token = URLUtil.getValueByName(url, "token");

                        logout(uid, token);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (url.startsWith("hjsdkapi://float")) {
                    try {
                        String uid = URLUtil.getValueByName(url, "uid");

                        String token = URLUtil.getValueByName(url, "token");
                        // The query carries the token, so only the scheme and path are logged
                        Log.e("URL", url.split("\\?")[0]);
                        GameSDK.defaultSDK().fLoat(getContext(), uid, token);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if (url.startsWith("hjsdkapi://role")) {

                    try {
                        String uid = URLUtil.getValueByName(url, "uid");
                        String server_id = URLUtil.getValueByName(url, "server_id");
                        String server_name = URLUtil.getValueByName(url, "server_name");
                        String role_id = URLUtil.getValueByName(url, "role_id");
                        String role_name = URLUtil.getValueByName(url, "role_name");
                        String role_level = URLUtil.getValueByName(url, "role_level");
                        String update_time = URLUtil.getValueByName(url, "update_time");

                        // Copies the role values from the URL one-to-one into an Entrydata and
                        // reports them through GameSDK.enterdata. No value is checked or converted
                        // first, so the SDK receives strings exactly as the page sent them.
                        Entrydata data = new Entrydata();
                        data.setUid(uid);
                        data.setServer_id(server_id);
                        data.setServer_name(server_name);
                        //这是角色ID
                        data.setRole_id(role_id);
                        data.setRole_name(role_name);
                        data.setRole_level(role_level);
                        data.setUpdate_time(update_time);
                        GameSDK.defaultSDK().enterdata(getContext(), data);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (url.startsWith("hjsdkapi://pay")) {
                    Log.e("URL", url);
                    try {
                        String uid = URLUtil.getValueByName(url, "uid");
                        String server_id = URLUtil.getValueByName(url, "server_id");
                        String role_id = URLUtil.getValueByName(url, "role_id");
                        String role_name = URLUtil.getValueByName(url, "role_name");
                        String role_level = URLUtil.getValueByName(url, "role_level");
                        String cp_order_num = URLUtil.getValueByName(url, "cp_order_num");
                        String total_fee = URLUtil.getValueByName(url, "total_fee");
                        String ext = URLUtil.getValueByName(url, "ext");
                        String appstore_id = URLUtil.getValueByName(url, "appstore_id");


                        //打印一下订单信息
                        Log.e("订单", uid + server_id + role_id + role_name + cp_order_num + role_level + cp_order_num + "金额：" + total_fee + ext);

                        PayInfo info = new PayInfo();
                        info.setUid(uid);
                        info.setServer_id(server_id);
                        info.setRole_id(role_id);
                        info.setRole_name(role_name);
                        info.setRole_level(role_level);
                        info.setTotal_fee(total_fee);
                        info.setExt(ext);
                        info.setCp_order_num(cp_order_num);
                        info.setAppstore_id(appstore_id);
                        GameSDK.defaultSDK().pay(getContext(), info);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Runs after the scheme branches as well, but hjsdkapi URLs never start with
                // "http", so they are consumed without loading. startsWith("http") already matches
                // https addresses.
                if (url.startsWith("http") || url.startsWith("https")) {

                    mWebView.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }
        });
    }


    @Override
    protected void processLogic() {
        // The start page is loaded and JavaScript is enabled in the same call, because the page's
        // bridge calls depend on its scripts running.
        mWebView.loadUrl(mUrl);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // ADJUST_RESIZE shrinks the window when the soft keyboard opens, so page inputs stay
        // visible. STATE_HIDDEN keeps the keyboard closed when the dialog first shows.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // Called once at startup, it flips the fullscreen flags from their current state, which on
        // a normal window means hiding the system bars.
        toggleHideyBar();
    }

    private long exitTime = 0;

    /**
     * Back steps through the WebView's history first. Only when there is no earlier page does the
     * key go to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }
    /**
     * Each flag is toggled with XOR instead of being set, so two calls return the window to its
     * first state. For example, starting from 0 on a new device, one call sets HIDE_NAVIGATION,
     * FULLSCREEN and IMMERSIVE_STICKY, and a second call clears all three.
     */
    public void toggleHideyBar() {
        // The UI options currently enabled are represented by a bitfield.
        // getSystemUiVisibility() gives us that bitfield.
        int uiOptions = getWindow().getDecorView().getSystemUiVisibility();
        int newUiOptions = uiOptions;
        // ORing in the flag leaves the value unchanged only if that bit is already set. This test
        // only picks the log message and does not affect the flags written.
        boolean isImmersiveModeEnabled = ((uiOptions | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY) == uiOptions);

        if (isImmersiveModeEnabled) {
            Log.e("TAG", "Turning immersive mode mode off. ");
        } else {
            Log.e("TAG", "Turning immersive mode mode on.");
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            newUiOptions ^= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            newUiOptions ^= View.SYSTEM_UI_FLAG_FULLSCREEN;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            newUiOptions ^= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }

        getWindow().getDecorView().setSystemUiVisibility(newUiOptions);
    }

    @Override
    public void onClick(View v) {

    }


    /**
     * Unlike toggleHideyBar, this always sets a fixed flag set, so repeated calls give the same
     * result. KitKat and newer adds sticky immersive and hidden navigation, Jelly Bean gets only
     * the layout and fullscreen flags, and older versions are left unchanged.
     */
    public void onHide() {
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_FULLSCREEN;
        // Build.VERSION_CODES.KITKAT以及以上
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(
                    flags | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {// Build.VERSION_CODES.JELLY_BEAN以及以上
            getWindow().getDecorView().setSystemUiVisibility(flags);
        }
    }

    /**
     * Posts uid and token to the logout endpoint while a progress indicator is shown. Only the
     * success callback is overridden here.
     */
    private void logout(String uid, String token) {
        RequestParams params = new RequestParams();
        params.put("uid", uid);
        params.put("token", token);
        JHttpClient.post(getContext(), Constant.LOGOUT, params, BindPhoneNumberResponse.class, new ProgressDataCallback<BindPhoneNumberResponse>(new DefaultHttpProgress(getContext(), "正在注销...")) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, BindPhoneNumberResponse response) {

                L.e("msg", response.getMsg());
                L.e("state", response.getState());
                // On state "1", it notifies the SDK's logout listener, hides the floating menu and
                // popup, and dismisses this dialog before telling the page. Any other state shows
                // the server message instead. Both paths call loginRespond with two arguments,
                // unlike the three sent after login.
                if (response.getState().equals("1")) {

                    if (GameSDK.listener != null) {
                        GameSDK.listener.onLogout();
                    }
                    FloatMenuManager.getInstance().hideFloatMenu();
                    WindowUtils.hidePopupWindow();
                    GameWebviewDialog.this.dismiss();
                    mWebView.loadUrl("javascript:loginRespond('" + response.getState() + "','" + response.getMsg() + "')");

                } else {


                    CommonUtil.showMessage(GameWebviewDialog.this.getContext(), response.getMsg());
                    mWebView.loadUrl("javascript:loginRespond('" + response.getState() + "','" + response.getMsg() + "')");
                }
            }
        });
        L.e("切换账号", "-------");
    }

}
