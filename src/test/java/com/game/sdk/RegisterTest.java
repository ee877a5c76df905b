/*
 * Exercises registration, login, phone binding and phone-code login through the SDK's dialogs
 * against the GameServer from SdkTestBase. The first test registers with the name and password the
 * Register dialog proposes. It logs in with the stored password, binds a phone with the server's
 * code, and registers again while external storage is unmounted. The second test covers local and
 * server refusals, the agreement page and the links between the dialogs. The third test sends a
 * code, watches the resend countdown and logs in with a phone number. Results are read from the
 * Callback fields, the saved account stores, toasts and the server's records.
 */
package com.game.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.webkit.WebView;

import com.game.sdk.sdk.GameSDK;
import com.game.sdk.util.CommonUtil;
import com.game.sdk.util.Constant;
import com.game.sdk.util.SharedPreferenceUtil;
import com.game.sdk.widget.AgreementWebView;
import com.game.sdk.widget.BindPhoneDialog;
import com.game.sdk.widget.Login;
import com.game.sdk.widget.MobileLogin;
import com.game.sdk.widget.Register;
import com.game.sdk.widget.SafetyResult;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

public class RegisterTest extends SdkTestBase {

	@Test
	public void registerLogInAndBindAPhone() {
		Callback cb = new Callback();
		GameSDK.defaultSDK().register(activity, cb);
		Register register = shown(Register.class);
		// The proposed username arrives asynchronously, so the name and password are read only
		// once the field is non-empty.
		waitFor(() -> !text(register, "et_register_username").isEmpty());
		String name = text(register, "et_register_username");
		String password = text(register, "et_register_password");
		click(register, "btn_register_register");
		waitFor(() -> cb.success != null);
		// The uid handed to the game must be the one the server assigned to the new account.
		assertEquals(server.account(name).uid, cb.success.getData().getUid());
		assertEquals(name, CommonUtil.getLastLoginAccount("hjlogin").getUserName());
		assertEquals(name, CommonUtil.getLastLoginAccount("hjregister").getUserName());
		// Exactly one screenshot is written under the app's own external files directory. None
		// goes to the shared external storage root.
		assertEquals(1, new File(activity.getExternalFilesDir(null), "HJGAME/ScreenImage").list().length);
		assertFalse(new File(Environment.getExternalStorageDirectory(), "HJGAME/ScreenImage").exists());

		cb.success = null;
		GameSDK.defaultSDK().login(activity, cb);
		Login login = shown(Login.class);
		// The Login box comes up prefilled with the password just registered, so clicking login
		// needs no typing.
		assertEquals(password, text(login, "et_login_password"));
		click(login, "tvw_login_login");
		waitFor(() -> cb.success != null);

		// The bind dialog is built from the token and uid the login returned, so binding acts on
		// this account.
		BindPhoneDialog bind = new BindPhoneDialog(activity, cb.success.getData().getToken(),
				cb.success.getData().getUid(), true);
		bind.show();
		type(bind, "et_bindphone_phonenumber", "13700000007");
		click(bind, "btn_bindphone_validatecode");
		waitFor(() -> server.codeFor("13700000007") != null);
		type(bind, "et_bindphone_validate", server.codeFor("13700000007"));
		click(bind, "btn_bindphone_bind");
		// The result dialog appearing is what shows the bind finished. The server phone and the
		// local "phone" flag are checked only after it.
		shown(SafetyResult.class);
		assertEquals("13700000007", server.account(name).phone);
		assertEquals(true, SharedPreferenceUtil.getPreference(activity, "phone", false));

		// With storage unmounted, the second registration must still succeed and still be recorded
		// as the last hjregister account.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		cb.success = null;
		Register again = new Register(activity);
		again.setCallback(cb);
		again.show();
		waitFor(() -> !text(again, "et_register_username").isEmpty());
		click(again, "btn_register_register");
		waitFor(() -> cb.success != null);
		assertEquals(text(again, "et_register_username"), CommonUtil.getLastLoginAccount("hjregister").getUserName());
	}

	@Test
	public void registrationRefusalsAgreementAndLinks() {
		// This account makes "taken01" a name the server will refuse.
		server.addAccount("taken01", "pass123");
		GameSDK.defaultSDK().register(activity, new Callback());
		Register register = shown(Register.class);
		waitFor(() -> !text(register, "et_register_username").isEmpty());
		type(register, "et_register_username", "taken01");
		// The agreement box starts ticked, so this single click unticks it. The next register
		// attempt is then refused locally with a toast, so no wait is needed.
		click(register, "cbx_register");
		click(register, "btn_register_register");
		assertEquals("请阅读并同意用户协议", ShadowToast.getTextOfLatestToast());
		click(register, "cbx_register");
		click(register, "btn_register_register");
		// Re-ticking lets the request reach the server, whose refusal arrives asynchronously as a
		// toast, so the test polls for it.
		waitFor(() -> "用户名已存在".equals(ShadowToast.getTextOfLatestToast()));

		click(register, "txt_login_register");
		Intent agreement = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(AgreementWebView.class.getName(), agreement.getComponent().getClassName());
		AgreementWebView page = Robolectric.buildActivity(AgreementWebView.class, agreement).setup().get();
		WebView web = view(page, "wv_agreement");
		// The page must load exactly Constant.USER_AGREEMENT.
		assertEquals(Constant.USER_AGREEMENT, shadowOf(web).getLastLoadedUrl());
		view(page, "txt_agreement_close").performClick();
		assertTrue(page.isFinishing());

		// Walks the links between the dialogs: Register to MobileLogin, MobileLogin's agreement
		// link, then back to Register and on to Login.
		click(register, "tvw_phone_register");
		click(shown(MobileLogin.class), "txt_login_register");
		assertEquals(AgreementWebView.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
				.getNextStartedActivity().getComponent().getClassName());
		// dialog() here is still the MobileLogin, because starting the agreement activity opens no
		// new dialog.
		click(dialog(), "tvw_fast_register");
		click(shown(Register.class), "txt_login_phone");
		shown(Login.class);
	}

	@Test
	public void phoneLoginWithATextCode() {
		Callback cb = new Callback();
		MobileLogin mobile = new MobileLogin(activity);
		mobile.setCallback(cb);
		mobile.show();
		type(mobile, "et_login_phone", "13900000005");
		click(mobile, "txt_login_forget_code");
		waitFor(() -> server.codeFor("13900000005") != null);
		// Advances the main looper by two seconds so the resend countdown has ticked. The link
		// then shows a countdown text and cannot be clicked.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(text(mobile, "txt_login_forget_code").endsWith("S重新发送"));
		assertFalse(view(mobile, "txt_login_forget_code").isClickable());

		type(mobile, "et_login_phone_password", "phone123");
		click(mobile, "btn_login_phone");
		// Without a code, the login is refused with a toast before any request is made.
		assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
		type(mobile, "et_login_code", server.codeFor("13900000005"));
		click(mobile, "cbx_register");
		click(mobile, "btn_login_phone");
		// Unticking the agreement is also refused locally; the second click ticks it again so the
		// real login can go through.
		assertEquals("请选择用户协议", ShadowToast.getTextOfLatestToast());
		click(mobile, "cbx_register");
		click(mobile, "btn_login_phone");
		waitFor(() -> cb.success != null);
		// Logging in with an unknown number creates a server account named after that number.
		assertNotNull(server.account("13900000005"));
		// The phone login is saved both to hjlogin, with the typed password, and to
		// hjloginhistory, under the phone number as the name.
		assertEquals("phone123", CommonUtil.getLastLoginAccount("hjlogin").getPassword());
		assertEquals("13900000005", CommonUtil.getLastLoginAccount("hjloginhistory").getUserName());
	}
}
