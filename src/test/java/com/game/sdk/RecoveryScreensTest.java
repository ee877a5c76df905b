/*
 * Drives the password and account recovery screens end to end against the GameServer that
 * SdkTestBase starts. The first test goes from the GameFindPasswordActivity entry screen into
 * FindPasswordActivity. It requests a text code, submits a new password, then checks the server
 * account, the saved "hjlogin" record and the last broadcast. The second test opens the question
 * tab, lists saved "hjloginhistory" names in AccountFindFragment and closes both screens. Each
 * started activity is read from the application shadow and built from that same intent, so it gets
 * the extras the previous screen put in.
 */
package com.game.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.game.sdk.ui.AccountFindFragment;
import com.game.sdk.ui.FindPasswordActivity;
import com.game.sdk.util.CommonUtil;
import com.game.sdk.widget.GameFindPasswordActivity;
import com.game.sdk.widget.ServiceCenterDialog;

import gameserver.GameServer;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class RecoveryScreensTest extends SdkTestBase {

	private Intent nextStarted() {
		// Pops the next queued start from the application shadow. Each call consumes one intent,
		// so it must be called once per expected start and in the same order.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	private GameFindPasswordActivity entry() {
		// Both tests pass find01 as "userName", and the later screens are checked against that
		// value.
		Intent start = new Intent(activity, GameFindPasswordActivity.class).putExtra("userName", "find01");
		return Robolectric.buildActivity(GameFindPasswordActivity.class, start).setup().get();
	}

	@Test
	public void phoneRecoveryUpdatesTheSavedAccountBroadcastsAndFinishes() {
		GameServer.Account a = server.addAccount("find01", "oldpass1");
		a.phone = "13500000008";
		CommonUtil.saveLoginAccount(activity, "find01", "oldpass1", "hjlogin");
		GameFindPasswordActivity entry = entry();
		// The forget-password icon finishes the entry screen and starts FindPasswordActivity with
		// the same userName; both are asserted next.
		view(entry, "im_forget_password").performClick();
		assertTrue(entry.isFinishing());
		Intent next = nextStarted();
		assertEquals(FindPasswordActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("find01", next.getStringExtra("userName"));

		FindPasswordActivity find = Robolectric.buildActivity(FindPasswordActivity.class, next).setup().get();
		// Opens the service dialog and closes it again before the form is used. If the dialog
		// never appears, shown fails the test by timing out.
		view(find, "cs_service").performClick();
		shown(ServiceCenterDialog.class).dismiss();
		((EditText) view(find, "et_mobilefindpwd_username")).setText("find01");
		view(find, "btn_mobilefindpwd_validatecode").performClick();
		// The form names the account, but the server keys the code by the phone number set on the
		// account above. That is why the test waits for it and reads it under that number.
		waitFor(() -> server.codeFor("13500000008") != null);
		((EditText) view(find, "et_mobilefindpwd_validatacode")).setText(server.codeFor("13500000008"));
		((EditText) view(find, "et_mobilefindpwd_newpwd")).setText("newpass8");
		view(find, "btn_mobilefindpwd_submit").performClick();
		// Submitting is asynchronous, and the screen finishing marks the end of the round trip.
		// Only after that are the server password, the stored login and the broadcast compared.
		waitFor(find::isFinishing);
		assertEquals("newpass8", a.password);
		assertEquals("newpass8", CommonUtil.getLastLoginAccount("hjlogin").getPassword());
		List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		// Only the most recent broadcast is inspected, so any earlier ones sent during init do not
		// affect the check.
		Intent changed = sent.get(sent.size() - 1);
		assertEquals("com.game.sdk.modifypasswordreceiver", changed.getAction());
		assertEquals("newpass8", changed.getStringExtra("password"));
	}

	@Test
	public void questionTabAndForgottenAccountList() {
		Intent start = new Intent(activity, FindPasswordActivity.class).putExtra("userName", "find01");
		FindPasswordActivity find = Robolectric.buildActivity(FindPasswordActivity.class, start).setup().get();
		view(find, "txt_findpwd_question").performClick();
		// Idling the main looper lets the tab switch complete before the question form's name
		// field is read. That field holds the userName from the intent.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("find01", ((TextView) view(find, "et_questionfindpwd_username")).getText().toString());

		// Two names are saved under hjloginhistory. The list must show the later-saved old02 first
		// and hold exactly these two rows.
		CommonUtil.saveLoginAccount(activity, "old01", "pass111", "hjloginhistory");
		CommonUtil.saveLoginAccount(activity, "old02", "pass222", "hjloginhistory");
		GameFindPasswordActivity entry = entry();
		view(entry, "im_forget_name").performClick();
		Intent next = nextStarted();
		assertEquals(AccountFindFragment.class.getName(), next.getComponent().getClassName());
		AccountFindFragment names = Robolectric.buildActivity(AccountFindFragment.class, next).setup().get();
		ListView list = view(names, "lv_accountfind");
		assertEquals("old02", list.getAdapter().getItem(0));
		assertEquals(2, list.getAdapter().getCount());
		view(names, "txt_accountfind_back").performClick();
		assertTrue(names.isFinishing());
		// entry is still live after the account list closes, so its own back button can be checked
		// afterwards.
		view(entry, "img_findpwd_back").performClick();
		assertTrue(entry.isFinishing());
	}
}
