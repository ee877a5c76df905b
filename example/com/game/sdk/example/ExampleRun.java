/*
 * Robolectric test that drives the example end to end: it starts the GameServer, takes
 * ExampleGameActivity through its lifecycle, then pumps the main looper until the SDK's Login
 * dialog is showing. Finally it resolves a fixed set of view names to ids and prints each view's
 * text and hint.
 */
package com.game.sdk.example;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.game.sdk.widget.Login;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import gameserver.GameServer;

/**
 * 跑示例：启动替身服务端，打开示例游戏页，等 SDK 弹出登录框后打印它显示的内容。
 * 运行：mvn -B test -Dtest=ExampleRun
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {

	@Test
	public void run() throws InterruptedException {
		GameServer.start();
		Robolectric.buildActivity(ExampleGameActivity.class).setup();

		// loopj 的答复投递到主线程；idleFor 同时推进时钟，让每 100 毫秒一次的轮询跑起来
		Dialog dialog = null;
		// At most 200 rounds, each advancing 50 ms of looper time and sleeping 50 ms of real time;
		// dialog starts as null, which isLoginShowing reports as false.
		for (int i = 0; i < 200 && !isLoginShowing(dialog); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(50);
			dialog = ShadowDialog.getLatestDialog();
		}
		assertTrue("登录框没有出现", isLoginShowing(dialog));

		System.out.println("SDK 显示: " + dialog.getClass().getName());
		Context context = dialog.getContext();
		String[] names = {"et_login_username", "et_login_password", "tvw_login_login",
				"txt_login_forget_password", "tvw_fast_register"};
		for (String name : names) {
			// getIdentifier returns 0 for a name the package lacks; that becomes a null view and
			// is printed as missing.
			int id = context.getResources().getIdentifier(name, "id", context.getPackageName());
			View view = id == 0 ? null : dialog.findViewById(id);
			if (view instanceof TextView) {
				TextView text = (TextView) view;
				String hint = text.getHint() == null ? "" : " hint=\"" + text.getHint() + "\"";
				System.out.println("  " + name + ": text=\"" + text.getText() + "\"" + hint);
			} else {
				System.out.println("  " + name + ": (没有)");
			}
		}
	}

	/**
	 * True only for a Login dialog that is showing; null fails the instanceof test.
	 */
	private static boolean isLoginShowing(Dialog dialog) {
		return dialog instanceof Login && dialog.isShowing();
	}
}
