/*
 * Base for the SDK screen tests: before each test it starts the GameServer, builds a plain game
 * activity and runs GameSDK init, waiting until init has finished. The static helpers find views
 * by resource name and type into or click them. They also wait for the latest dialog of a given
 * class, so tests drive the screens as a player would. Every wait goes through waitFor, which
 * repeatedly idles the main looper, where network answers are delivered. The same static helpers
 * are reused by tests that do not extend this class.
 */
package com.game.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.game.sdk.http.response.LoginResponse;
import com.game.sdk.sdk.DataManager;
import com.game.sdk.sdk.GameSDK;
import com.game.sdk.sdk.SDKCallback;
import com.game.sdk.util.HashMapUtil;
import com.game.sdk.util.MD5;
import com.game.sdk.util.ResourceUtil;
import com.game.sdk.util.SharedPreferenceUtil;
import com.game.sdk.widget.FloatMenu;
import com.game.sdk.widget.FloatMenuManager;
import com.game.sdk.widget.Login;

import gameserver.GameServer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * Starts the stand-in server, a game activity and the SDK (init) before each test, and drives
 * the SDK's screens as a player would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {
	/**
	 * Set fresh in startSdk; tests add accounts and read codes and account records through it.
	 */
	protected GameServer server;
	protected Activity activity;

	@Before
	public void startSdk() {
		// The start result is reset at once, so accounts and codes from an earlier test do not
		// leak into this one.
		server = GameServer.start();
		server.reset();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Clears the game parameters held by the DataManager instance before init, so every test's
		// init begins from the same state.
		DataManager.instance().setGameParams(null);
		GameSDK.defaultSDK().init(activity);
		// Init finishes asynchronously. The "data_active" preference reading true is the signal
		// that it is done, and the tests depend on that before they proceed.
		waitFor(() -> (Boolean) SharedPreferenceUtil.getPreference(activity, "data_active", false));
	}

	@After
	public void hideFloatMenu() {
		// The float menu manager and GameSDK are reached through shared instances that outlive the
		// test. Their menu and logout listener are cleared so they cannot reach into the next
		// test.
		FloatMenuManager.getInstance().hideFloatMenu();
		GameSDK.defaultSDK().setOnLogoutListener(null);
	}

	/** Records what the SDK reports to the game. */
	static class Callback implements SDKCallback<LoginResponse> {
		/**
		 * Null until onSuccess runs. Tests set it back to null to wait for the next success.
		 */
		LoginResponse success;
		/**
		 * status holds the last success code; failures and cancels count calls and are never reset
		 * inside one Callback.
		 */
		int status, failures, cancels;

		@Override
		public void onCancel() {
			cancels++;
		}

		@Override
		public void onSuccess(int statusCode, LoginResponse data) {
			status = statusCode;
			success = data;
		}

		@Override
		public void onFailure() {
			failures++;
		}
	}

	/** Logs the account in through the SDK's Login box, as a player does. */
	protected void logIn(String name, String password) {
		GameSDK.defaultSDK().login(activity, new Callback());
		Login login = shown(Login.class);
		type(login, "et_login_username", name);
		type(login, "et_login_password", password);
		click(login, "tvw_login_login");
		// The box closing is how the helper sees the login finished. A refused login leaves it
		// open, and waitFor then fails with "timed out".
		waitFor(() -> !login.isShowing());
	}

	protected static String text(Dialog dialog, String id) {
		return ((TextView) view(dialog, id)).getText().toString();
	}

	/** Runs the main looper until the condition holds (loopj answers arrive there). */
	protected static void waitFor(BooleanSupplier condition) {
		// Up to 1500 rounds with a 10 ms sleep each, so roughly fifteen seconds plus idle time
		// before giving up.
		for (int i = 0; i < 1500; i++) {
			// Idling runs every task posted to the main looper, which is where answers and UI
			// updates arrive. The condition is checked only after that.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		// One last check after the loop, so a timeout fails with the message "timed out".
		assertTrue("timed out", condition.getAsBoolean());
	}

	/** The request's sign is MD5(game key + its other pairs sorted by name). */
	protected static void assertSigned(Map<String, String> params) {
		// Only "sign" is left out before sorting. For example, {time=1700000000, game_id=1001,
		// sign=s} must carry s = MD5("YOUR_GAME_KEY" + "game_id=1001&time=1700000000").
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		for (Map.Entry<String, String> e : params.entrySet()) {
			if (!e.getKey().equals("sign")) {
				pairs.add(new BasicNameValuePair(e.getKey(), e.getValue()));
			}
		}
		assertEquals(MD5.getMD5("YOUR_GAME_KEY" + HashMapUtil.sort(pairs)), params.get("sign"));
	}

	/** The floating icons on the game's window. */
	protected List<FloatMenu> floatMenus() {
		WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
		List<FloatMenu> menus = new ArrayList<FloatMenu>();
		// The floating icons are added straight to the window manager, so they are found among its
		// shadow's views rather than in any dialog.
		for (View v : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
			if (v instanceof FloatMenu) {
				menus.add((FloatMenu) v);
			}
		}
		return menus;
	}

	protected static Dialog dialog() {
		// The most recently created dialog, which may already be dismissed; shown additionally
		// checks that it is showing.
		return ShadowDialog.getLatestDialog();
	}

	@SuppressWarnings("unchecked")
	protected static <T extends View> T view(Dialog dialog, String id) {
		// The id is resolved by resource name at run time. The cast is unchecked, so a wrong view
		// type fails only where the result is used.
		return (T) dialog.findViewById(ResourceUtil.getId(dialog.getContext(), id));
	}

	@SuppressWarnings("unchecked")
	protected static <T extends View> T view(Activity activity, String id) {
		return (T) activity.findViewById(ResourceUtil.getId(activity, id));
	}

	protected static void type(Dialog dialog, String id, String text) {
		((EditText) view(dialog, id)).setText(text);
	}

	protected static void click(Dialog dialog, String id) {
		view(dialog, id).performClick();
	}

	/** Waits until the latest dialog is of the given class and showing. */
	@SuppressWarnings("unchecked")
	protected static <T extends Dialog> T shown(Class<T> type) {
		// Both the class and isShowing are rechecked on each round, because the latest dialog can
		// change while answers are processed.
		waitFor(() -> type.isInstance(dialog()) && dialog().isShowing());
		return (T) dialog();
	}
}
