package com.game.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.PopupWindow;

import com.game.sdk.sdk.GameSDK;
import com.game.sdk.util.CommonUtil;
import com.game.sdk.util.ResourceUtil;
import com.game.sdk.widget.AccountDialog;
import com.game.sdk.widget.CloseFloatMenuDialog;
import com.game.sdk.widget.ContactUsDialog;
import com.game.sdk.widget.FloatMenu;
import com.game.sdk.widget.GameService;
import com.game.sdk.widget.GameWebviewDialog;
import com.game.sdk.widget.Login;
import com.game.sdk.widget.NewFloatMenuItem;
import com.game.sdk.widget.ServiceCenterDialog;

import gameserver.GameServer;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class WebAndFloatTest extends SdkTestBase {

	private static final String GAME = "http://127.0.0.1:18377/game";

	/**
	 * Opens GAME through GameSDK and finds the dialog's WebView by its id. It then requires that
	 * GAME was the last URL loaded, so each test that starts here begins on the game page.
	 */
	private WebView openGame() {
		GameSDK.defaultSDK().webview(activity, GAME);
		WebView web = view(shown(GameWebviewDialog.class), "game_webview");
		assertEquals(GAME, shadowOf(web).getLastLoadedUrl());
		return web;
	}

	/**
	 * Simulates a tap on a link by calling the installed client's shouldOverrideUrlLoading
	 * directly. assertTrue fails the test unless the client claims the link instead of letting the
	 * WebView load it.
	 */
	private static void follow(WebView web, String link) {
		WebViewClient client = shadowOf(web).getWebViewClient();
		assertTrue(client.shouldOverrideUrlLoading(web, link));
	}

	@Test
	public void gameContainerLogsInThroughItsLinkAndStepsBack() {
		server.addAccount("web01", "pass123");
		// Saving the same credentials on the device lets the Login dialog that the link opens
		// submit them with a single click on its login button.
		CommonUtil.saveLoginAccount(activity, "web01", "pass123", "hjlogin");
		WebView web = openGame();
		GameWebviewDialog game = (GameWebviewDialog) dialog();
		follow(web, "hjsdkapi://login");
		click(shown(Login.class), "tvw_login_login");
		// Login goes over HTTP, so this polls until the dialog has sent the page to a URL
		// containing serverlist?code=.
		waitFor(() -> shadowOf(web).getLastLoadedUrl().contains("serverlist?code="));

		// By default the shadow reports no history. Turning it on makes the back key take the
		// in-page path: exactly one goBack call, with the dialog still open.
		shadowOf(web).setCanGoBack(true);
		game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(1, shadowOf(web).getGoBackInvocations());
		assertTrue(game.isShowing());
	}

	@Test
	public void gameLinksReportTheRolePayShowTheMenuAndLogOut() {
		GameServer.Account a = server.addAccount("web02", "pass123");
		// The token is set by hand so that the float and logout links carry a token the server
		// accepts.
		a.token = "token02";
		WebView web = openGame();
		GameWebviewDialog game = (GameWebviewDialog) dialog();
		// role_name is percent-encoded UTF-8. The check below requires /role/enter to receive the
		// decoded Chinese name.
		follow(web, "hjsdkapi://role?uid=" + a.uid + "&server_id=1&server_name=S1&role_id=r1"
				+ "&role_name=%E8%8B%B1%E9%9B%84&role_level=10&update_time=1700000000");
		waitFor(() -> server.received("/role/enter").size() == 1);
		assertEquals("英雄", server.received("/role/enter").get(0).get("role_name"));

		follow(web, "hjsdkapi://pay?uid=" + a.uid + "&server_id=1&role_id=r1&role_name=Hero"
				+ "&role_level=10&cp_order_num=CP1&total_fee=6&ext=x&appstore_id=1");
		// The pay link must bring up a GameService dialog, which is dismissed before the next link
		// is followed.
		shown(GameService.class).dismiss();

		follow(web, "hjsdkapi://float?uid=" + a.uid + "&token=" + a.token);
		assertEquals(1, floatMenus().size());

		follow(web, "hjsdkapi://logout?uid=" + a.uid + "&token=" + a.token);
		// Logout must close the game dialog and clear the server-side token. It must also remove
		// the float menu and answer the page with a javascript:loginRespond call whose first
		// argument is '1'.
		waitFor(() -> !game.isShowing());
		assertNull(a.token);
		assertEquals(0, floatMenus().size());
		assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("javascript:loginRespond('1'"));
	}

	/**
	 * Builds an event at (x, 100) with zero times and meta state and feeds it straight to the
	 * icon. It is recycled afterwards because obtain takes events from a shared pool.
	 */
	private static void touch(FloatMenu icon, int action, float x) {
		MotionEvent event = MotionEvent.obtain(0, 0, action, x, 100, 0);
		icon.onTouchEvent(event);
		event.recycle();
	}

	@Test
	public void floatingMenuTucksOpensTheMenuAndHides() {
		GameSDK.defaultSDK().fLoat(activity, "100001", "token03");
		FloatMenu icon = floatMenus().get(0);
		assertEquals(0, icon.getParams().x);
		// The icon starts at x 0. After 3 s on the main looper it must have moved to a negative x,
		// partly off the left edge.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		int tucked = icon.getParams().x;
		assertTrue(tucked < 0);
		touch(icon, MotionEvent.ACTION_DOWN, 10);
		touch(icon, MotionEvent.ACTION_MOVE, 310);
		touch(icon, MotionEvent.ACTION_UP, 310);
		// A drag from x 10 to x 310 moves the icon by 310 - 10 = 300, so a tucked x of -40 would
		// become 260.
		assertEquals(tucked + 300, icon.getParams().x);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

		touch(icon, MotionEvent.ACTION_DOWN, 10);
		// A press and release at the same x counts as a tap and must show the NewFloatMenuItem
		// popup.
		touch(icon, MotionEvent.ACTION_UP, 10);
		shadowOf(Looper.getMainLooper()).idle();
		PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(menu instanceof NewFloatMenuItem && menu.isShowing());
		menu.getContentView().findViewById(ResourceUtil.getId(activity, "txt_floatmenu_account")).performClick();
		Intent centre = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(AccountDialog.class.getName(), centre.getComponent().getClassName());
		// The account item must start AccountDialog, carrying the same token that was passed to
		// fLoat.
		assertEquals("token03", centre.getStringExtra("token"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		// After another 3 s idle, the icon is tucked again and the popup is hidden.
		assertTrue(icon.getParams().x < 0);
		assertFalse(menu.isShowing());
		menu.getContentView().findViewById(ResourceUtil.getId(activity, "txt_floatmenu_kf")).performClick();
		shown(ServiceCenterDialog.class);

		CloseFloatMenuDialog close = new CloseFloatMenuDialog(activity);
		close.show();
		click(close, "btn_closefloatmenu_positive");
		assertFalse(close.isShowing());
		// Confirming the close dialog must remove every float menu.
		assertEquals(0, floatMenus().size());

		GameSDK.defaultSDK().fLoat(activity, "100001", "token03");
		int[] logouts = {0};
		GameSDK.defaultSDK().logout(activity, () -> logouts[0]++);
		// The callback count is checked without idling the looper, so logout must run the callback
		// synchronously, exactly once.
		assertEquals(1, logouts[0]);
		assertEquals(0, floatMenus().size());
		List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		assertEquals("com.game.sdk.logout", sent.get(sent.size() - 1).getAction());
	}

	@Test
	public void customerService() {
		ServiceCenterDialog centre = new ServiceCenterDialog(activity);
		centre.show();
		click(centre, "img_bindphone_back");
		assertFalse(centre.isShowing());

		ContactUsDialog contact = new ContactUsDialog(activity);
		contact.show();
		// The contact fields are filled from the /service reply, so this polls until the phone
		// text is no longer empty.
		waitFor(() -> !text(contact, "txt_contactus_phone").isEmpty());
		assertEquals("400-000-0000", text(contact, "txt_contactus_phone"));
		assertEquals("kf@game.example", text(contact, "txt_contactus_email"));
		assertEquals("kf", server.received("/service").get(0).get("do"));
	}
}
