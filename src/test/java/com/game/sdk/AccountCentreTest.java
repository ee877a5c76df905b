/*
 * Robolectric tests that drive the account centre and its security dialogs against a local
 * GameServer. Each test creates a server account and either logs in or saves a matching account
 * under "hjlogin". It then checks validation toasts, the server's account fields and the account
 * saved on the device.
 */
package com.game.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.game.sdk.entity.Account;
import com.game.sdk.sdk.GameSDK;
import com.game.sdk.util.CommonUtil;
import com.game.sdk.util.SharedPreferenceUtil;
import com.game.sdk.widget.AccountDialog;
import com.game.sdk.widget.BindIdDialog;
import com.game.sdk.widget.BindPhoneDialog;
import com.game.sdk.widget.BindPhoneTipsDialog;
import com.game.sdk.widget.BindPwdDialog;
import com.game.sdk.widget.Login;
import com.game.sdk.widget.SafetyResult;

import gameserver.GameServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class AccountCentreTest extends SdkTestBase {

	/** A player logged in on the server, saved on the device with uid and token. */
	private GameServer.Account loggedIn(String name) {
		// Saving uid and token beside the name lets the dialogs act as a logged-in player without
		// going through the Login screen.
		GameServer.Account a = server.addAccount(name, "oldpass1");
		a.token = "token-" + name;
		Account saved = new Account(name, "oldpass1");
		saved.setUid(a.uid);
		saved.setToken(a.token);
		CommonUtil.saveAccount(saved, "hjlogin");
		return a;
	}

	@Test
	public void accountCentreOpensSecurityScreensAndLogsOut() {
		GameServer.Account a = server.addAccount("centre01", "oldpass1");
		logIn("centre01", "oldpass1");
		GameSDK.defaultSDK().account(activity);
		// Robolectric records the started intent instead of launching it, so the test builds the
		// activity itself from that intent.
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(AccountDialog.class.getName(), intent.getComponent().getClassName());
		AccountDialog centre = Robolectric.buildActivity(AccountDialog.class, intent).setup().get();
		assertEquals("centre01", ((android.widget.TextView) view(centre, "text_uid")).getText().toString());

		// Each security entry must open its own dialog, which is then closed before the next
		// click.
		view(centre, "bind_phone").performClick();
		shown(BindPhoneDialog.class).dismiss();
		view(centre, "cs_account_security").performClick();
		shown(BindIdDialog.class).dismiss();
		view(centre, "bind_pwd").performClick();
		shown(BindPwdDialog.class).dismiss();

		int[] logouts = {0};
		GameSDK.defaultSDK().setOnLogoutListener(() -> logouts[0]++);
		// A floating menu is opened first so the test can check that logout removes it.
		GameSDK.defaultSDK().fLoat(activity, a.uid, a.token);
		assertEquals(1, floatMenus().size());
		view(centre, "cs_exit").performClick();
		waitFor(centre::isFinishing);
		assertEquals(1, logouts[0]);
		assertEquals(0, floatMenus().size());
		// Logout clears the token on the server and also removes uid and token from the saved
		// account but keeps the name. A later register() then shows Login filled with that name
		// instead of logging in automatically.
		assertNull(a.token);
		Account saved = CommonUtil.getLastLoginAccount("hjlogin");
		assertNull(saved.getUid());
		assertNull(saved.getToken());
		assertEquals("centre01", saved.getUserName());
		GameSDK.defaultSDK().register(activity, new Callback());
		assertEquals("centre01", text(shown(Login.class), "et_login_username"));
	}

	@Test
	public void bindPhoneRefusalsTipsDialogAndBoundState() {
		GameServer.Account a = loggedIn("phone01");
		BindPhoneDialog bind = new BindPhoneDialog(activity, a.token, a.uid, true);
		bind.show();
		// Seven digits are refused before a code is requested, and binding with no code is refused
		// too.
		type(bind, "et_bindphone_phonenumber", "1234567");
		click(bind, "btn_bindphone_validatecode");
		assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());
		click(bind, "btn_bindphone_bind");
		assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
		bind.dismiss();

		BindPhoneTipsDialog tips = new BindPhoneTipsDialog(activity, a.token, a.uid);
		tips.show();
		type(tips, "et_bindphone_phonenumber", "13600000006");
		click(tips, "tvw_bindphone_validatecode");
		// A code recorded by the server for this number shows the request reached it; the test
		// then types that code back.
		waitFor(() -> server.codeFor("13600000006") != null);
		type(tips, "et_bindphone_validate", server.codeFor("13600000006"));
		click(tips, "btn_bindphone_bind");
		shown(SafetyResult.class);
		assertEquals("13600000006", a.phone);

		// With false, the dialog opens in its bound state, without the bind button or the view
		// stub.
		BindPhoneDialog bound = new BindPhoneDialog(activity, a.token, a.uid, false);
		bound.show();
		assertNull(view(bound, "btn_bindphone_bind"));
		assertNull(view(bound, "viewStub"));
	}

	@Test
	public void realNameCheck() {
		GameServer.Account a = loggedIn("real01");
		BindIdDialog check = new BindIdDialog(activity, a.token, a.uid, true);
		check.show();
		type(check, "et_bind_name", "张三");
		type(check, "et_bind_id_no", "11010119900307001X");
		click(check, "btn_bindemail_bind");
		SafetyResult result = shown(SafetyResult.class);
		assertEquals("恭喜身份认证成功", text(result, "cs_bind_text"));
		assertTrue(a.realName);
		// Successful verification also stores "auth" as true on the device. The default false in
		// the read proves it was written.
		assertEquals(true, SharedPreferenceUtil.getPreference(activity, "auth", false));

		BindIdDialog verified = new BindIdDialog(activity, a.token, a.uid, false);
		verified.show();
		// With false, the dialog is built already verified, so it has no submit button.
		assertNull(view(verified, "btn_bindemail_bind"));
	}

	@Test
	public void changePassword() {
		GameServer.Account a = loggedIn("pwd01");
		BindPwdDialog change = new BindPwdDialog(activity, a.token, a.uid, "pwd01");
		change.show();
		click(change, "btn_bindquestion_bind");
		// The refusals come in order: empty old password, empty new password, then a confirmation
		// that does not match.
		assertEquals("请输入旧密码", ShadowToast.getTextOfLatestToast());
		type(change, "txt_bind_old_pwd", "oldpass1");
		click(change, "btn_bindquestion_bind");
		assertEquals("请输入新密码", ShadowToast.getTextOfLatestToast());
		type(change, "et_bind_new_pwd", "newpass9");
		type(change, "et_bind_new_pwd_confirm", "newpass8");
		click(change, "btn_bindquestion_bind");
		assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
		// After the mismatch the server password is unchanged.
		assertEquals("oldpass1", a.password);
		type(change, "et_bind_new_pwd_confirm", "newpass9");
		click(change, "btn_bindquestion_bind");
		shown(SafetyResult.class);
		assertEquals("newpass9", a.password);
		// A successful change updates the password in both "hjlogin" and "hjloginhistory" and
		// keeps uid and token.
		Account saved = CommonUtil.getLastLoginAccount("hjlogin");
		assertEquals("newpass9", saved.getPassword());
		assertEquals(a.uid, saved.getUid());
		assertEquals(a.token, saved.getToken());
		assertEquals("newpass9", CommonUtil.getLastLoginAccount("hjloginhistory").getPassword());
	}
}
