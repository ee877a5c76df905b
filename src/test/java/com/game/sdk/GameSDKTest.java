/*
 * Robolectric tests of GameSDK's public calls against a local GameServer that records each request
 * by path. They cover start-up and activation, game-switch rules from the init answer, register's
 * choice between auto-login, Login and Register, the pay page post, the role report, and smaller
 * calls. Counts such as one /sdk/init at the start come from the SDK already being started when
 * each test begins.
 */
package com.game.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import com.game.sdk.entity.Account;
import com.game.sdk.entity.Entrydata;
import com.game.sdk.entity.PayInfo;
import com.game.sdk.sdk.DataManager;
import com.game.sdk.sdk.GameSDK;
import com.game.sdk.util.CommonUtil;
import com.game.sdk.util.Constant;
import com.game.sdk.util.SharedPreferenceUtil;
import com.game.sdk.widget.AutoLoginDialog;
import com.game.sdk.widget.GameService;
import com.game.sdk.widget.Login;
import com.game.sdk.widget.Register;

import gameserver.GameServer;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

public class GameSDKTest extends SdkTestBase {

	@Test
	public void initReadsGameInfoAsksTheServerAndActivatesOnce() {
		assertEquals("1001", DataManager.instance().getGameParams().getGameId());
		assertEquals("1", DataManager.instance().getGameParams().getPackage_version());
		assertEquals(1, server.received("/sdk/init").size());
		Map<String, String> active = server.received("/sdk/active").get(0);
		assertEquals("1001", active.get("game_id"));
		assertEquals("com.game.demo", active.get("package_name"));
		// Activation must carry a valid signature, not just the right fields.
		assertSigned(active);

		// within the hour, and once active, a new start asks and sends nothing
		GameSDK.defaultSDK().init(activity);
		// Work posted to the main looper is run before counting, so a late request would show up
		// in the asserts.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, server.received("/sdk/init").size());
		assertEquals(1, server.received("/sdk/active").size());
	}

	@Test
	public void initKeepsGameInfoOnAFailedAnswerAndAppliesTheSwitchRules() {
		// A last_time of 0 makes init ask the server again instead of reusing the hour-old answer.
		SharedPreferenceUtil.savePreference(activity, "last_time", 0L);
		server.stop();
		initAgain();
		assertEquals("1001", DataManager.instance().getGameParams().getGameId());
		// A failed answer keeps the game id and leaves last_time at 0, so the next start asks
		// again.
		assertEquals(0L, SharedPreferenceUtil.getPreference(activity, "last_time", 0L));

		server = GameServer.start();
		// Here update_time is 1, long in the past, and android is 2, and the switch takes effect
		// at once. The new id and URL are saved, while package_version stays "1".
		server.setH5Rules("{\"need_game_id_1001\":{\"new_game_id\":2002,"
				+ "\"game_url\":\"http://127.0.0.1:18377/game2\",\"update_time\":1,\"android\":2}}");
		initAgain();
		assertEquals("2002", DataManager.instance().getGameParams().getGameId());
		assertEquals(2002, SharedPreferenceUtil.getPreference(activity, "game_id", 0));
		assertEquals("http://127.0.0.1:18377/game2", SharedPreferenceUtil.getPreference(activity, "game_url", ""));
		assertEquals("1", DataManager.instance().getGameParams().getPackage_version());
		// Resetting data_active lets dataActive send again. The test then checks that activation
		// after the switch still reports package version 1.
		SharedPreferenceUtil.savePreference(activity, "data_active", false);
		GameSDK.defaultSDK().dataActive(activity);
		waitFor(() -> server.received("/sdk/active").size() == 1);
		assertEquals("1", server.received("/sdk/active").get(0).get("package_version"));
	}

	/** Starts the SDK again and waits until its GameParams are set. */
	private void initAgain() {
		// GameParams is cleared first so waitFor sees the value set by this init and not the old
		// one.
		DataManager.instance().setGameParams(null);
		GameSDK.defaultSDK().init(activity);
		waitFor(() -> DataManager.instance().getGameParams() != null);
	}

	@Test
	public void initWaitsForASwitchLaterToday() {
		// Two hours ahead, in seconds, because update_time is compared in seconds.
		long later = System.currentTimeMillis() / 1000 + 7200;
		server.setH5Rules("{\"need_game_id_1001\":{\"new_game_id\":2002,"
				+ "\"game_url\":\"http://127.0.0.1:18377/game2\",\"update_time\":" + later + ",\"android\":1}}");
		SharedPreferenceUtil.savePreference(activity, "last_time", 0L);
		initAgain();
		// With a future update_time the switch stays pending: the id remains 1001, and
		// is_need_update and update_time are saved for later.
		assertEquals("1001", DataManager.instance().getGameParams().getGameId());
		assertEquals(true, SharedPreferenceUtil.getPreference(activity, "is_need_update", false));
		assertEquals(later, SharedPreferenceUtil.getPreference(activity, "update_time", 0L));
	}

	@Test
	public void registerAutoLogsInTheLastLogin() {
		GameServer.Account a = server.addAccount("auto01", "pass123");
		logIn("auto01", "pass123");

		// Two rounds check that auto-login works again after the first one. Round i expects i
		// signed /user/autologin calls, the AutoLoginDialog shown, the account uid returned, a
		// welcome toast and the dialog closed.
		for (int i = 1; i <= 2; i++) {
			Callback cb = new Callback();
			GameSDK.defaultSDK().register(activity, cb);
			waitFor(() -> cb.success != null);
			assertEquals(i, server.received("/user/autologin").size());
			assertSigned(server.received("/user/autologin").get(i - 1));
			assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof AutoLoginDialog));
			assertEquals(a.uid, cb.success.getData().getUid());
			assertEquals("欢迎auto01回来", ShadowToast.getTextOfLatestToast());
			assertFalse(dialog().isShowing());
		}
	}

	@Test
	public void registerOpensTheScreenTheSavedStateAsksFor() {
		Callback cb = new Callback();
		GameSDK.defaultSDK().register(activity, cb);
		// With nothing saved, register opens Register.
		shown(Register.class);

		CommonUtil.saveLoginAccount(activity, "saved01", "pass123", "hjlogin");
		// An account saved with a password but no uid opens Login, filled in.
		GameSDK.defaultSDK().register(activity, cb);
		Login login = shown(Login.class);
		assertEquals("saved01", text(login, "et_login_username"));
		assertEquals("pass123", text(login, "et_login_password"));

		Account stale = new Account("saved01", "pass123");
		stale.setUid("1");
		stale.setToken("ended");
		// A saved uid with a token the server rejects reaches the failure callback once and then
		// falls back to Login.
		CommonUtil.saveAccount(stale, "hjlogin");
		GameSDK.defaultSDK().register(activity, cb);
		waitFor(() -> cb.failures == 1);
		shown(Login.class);
	}

	/** Records what a WebView posts (Robolectric's WebView loads nothing). */
	@Implements(WebView.class)
	public static class PostingWebView extends ShadowWebView {
		/**
		 * Static, so values from an earlier post stay visible until the next post replaces them.
		 */
		static String url;
		static String body;

		@Implementation
		protected void postUrl(String postUrl, byte[] postData) {
			url = postUrl;
			body = new String(postData, StandardCharsets.UTF_8);
		}
	}

	@Test
	@Config(shadows = PostingWebView.class)
	public void payPostsTheOrderToThePayPage() {
		PayInfo info = new PayInfo();
		info.setUid("100001");
		info.setServer_id("1");
		info.setRole_id("r1");
		info.setRole_name("Hero");
		info.setRole_level("10");
		info.setCp_order_num("CP0001");
		info.setTotal_fee("6");
		info.setExt("x");
		info.setAppstore_id("1");
		GameSDK.defaultSDK().pay(activity, info);
		shown(GameService.class);
		assertEquals(Constant.CUSTOMER_SERVICE, PostingWebView.url);
		assertTrue(PostingWebView.body.contains("cp_order_num=CP0001"));
		assertTrue(PostingWebView.body.contains("total_fee=6"));
		// The game id comes from the SDK's game parameters, not from PayInfo.
		assertTrue(PostingWebView.body.contains("game_id=1001"));
	}

	@Test
	public void enterdataReportsTheRoleSigned() {
		Entrydata data = new Entrydata();
		data.setUid("100001");
		data.setServer_id("1");
		data.setServer_name("S1");
		data.setRole_id("r1");
		data.setRole_name("英雄");
		data.setRole_level("10");
		data.setUpdate_time("1700000000");
		GameSDK.defaultSDK().enterdata(activity, data);
		waitFor(() -> server.received("/role/enter").size() == 1);
		Map<String, String> role = server.received("/role/enter").get(0);
		// The Chinese role name must arrive intact after encoding and decoding.
		assertEquals("英雄", role.get("role_name"));
		assertEquals("1001", role.get("game_id"));
		assertSigned(role);
	}

	@Test
	public void otherCalls() {
		GameSDK sdk = GameSDK.defaultSDK();
		sdk.setMoreGame(activity, true);
		assertEquals(true, SharedPreferenceUtil.getPreference(activity, "moreGame", false));

		CommonUtil.saveLoginAccount(activity, "last01", "pass123", "hjlogin");
		assertEquals("last01", sdk.getLastLoginAccount().getUserName());

		sdk.SdkSetServerID(activity, "s9");
		assertEquals("s9", DataManager.instance().getGameParams().getDeveloperServer());

		sdk.loginCheck(activity);
		waitFor(() -> server.received("/user/check").size() == 1);

		SharedPreferenceUtil.savePreference(activity, "data_active", false);
		sdk.dataActive(activity);
		// The count is 2 because the start-up activation already sent one.
		waitFor(() -> server.received("/sdk/active").size() == 2);
	}
}
