/*
 * Example host screen that starts the SDK and then asks it to log in. onCreate calls init, then
 * waitForSdk checks DataManager on the main thread until game parameters are present, and only
 * then calls login, whose callback prints the outcome to standard output.
 */
package com.game.sdk.example;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.game.sdk.http.response.LoginResponse;
import com.game.sdk.sdk.DataManager;
import com.game.sdk.sdk.GameSDK;
import com.game.sdk.sdk.SDKCallback;

/**
 * 示例：游戏一方的接入。onCreate 里初始化 SDK，SDK 就绪后打开登录框，打印登录结果。
 */
public class ExampleGameActivity extends Activity {

	/**
	 * Bound to the main looper, so every poll and the login call run on the UI thread.
	 */
	private final Handler mHandler = new Handler(Looper.getMainLooper());

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		GameSDK.defaultSDK().init(this);
		waitForSdk();
	}

	/**
	 * 每 100 毫秒看一次 SDK 是否已拿到游戏参数，拿到后登录
	 */
	private void waitForSdk() {
		if (DataManager.instance().getGameParams() != null) {
			login();
		} else {
			mHandler.postDelayed(this::waitForSdk, 100);
		}
	}

	private void login() {
		GameSDK.defaultSDK().login(this, new SDKCallback<LoginResponse>() {

			@Override
			public void onSuccess(int statusCode, LoginResponse data) {
				System.out.println("登录成功: status=" + statusCode + " uid=" + data.getData().getUid());
			}

			@Override
			public void onFailure() {
				System.out.println("登录失败");
			}

			@Override
			public void onCancel() {
				System.out.println("取消登录");
			}
		});
	}
}
