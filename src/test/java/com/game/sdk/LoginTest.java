/*
 * Robolectric tests of the Login dialog family against the local GameServer. They cover password
 * login, validation and the password-visibility toggle, the password-change broadcast, back-press
 * cancel, automatic login with a saved account, the saved-account popup, and password reset by
 * phone code. Callback counts success, failures and cancels, which the tests wait on.
 */
package com.game.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.game.sdk.entity.Account;
import com.game.sdk.sdk.GameSDK;
import com.game.sdk.util.CommonUtil;
import com.game.sdk.util.ResourceUtil;
import com.game.sdk.util.SharedPreferenceUtil;
import com.game.sdk.widget.AutoMobileLogin;
import com.game.sdk.widget.FindPwdDialog;
import com.game.sdk.widget.Login;
import com.game.sdk.widget.MultiAccountPopupWindow;
import com.game.sdk.widget.ServiceCenterDialog;

import gameserver.GameServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends SdkTestBase {

	/** The Login boxes still on screen. */
	private static List<Login> openLogins() {
		List<Login> open = new ArrayList<Login>();
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			// Dialogs stay in Robolectric's shown list after closing, so isShowing filters out
			// closed ones.
			if (d instanceof Login && d.isShowing()) {
				open.add((Login) d);
			}
		}
		return open;
	}

	@Test
	public void accountLogin() {
		server.addAccount("player01", "pass123");
		Callback cb = new Callback();
		GameSDK.defaultSDK().login(activity, cb);
		Login login = shown(Login.class);
		type(login, "et_login_username", "player01");
		type(login, "et_login_password", "pass123");
		click(login, "tvw_login_login");
		waitFor(() -> cb.success != null);

		assertEquals(200, cb.status);
		assertEquals(server.account("player01").token, cb.success.getData().getToken());
		Account saved = CommonUtil.getLastLoginAccount("hjlogin");
		assertEquals("player01", saved.getUserName());
		assertEquals("pass123", saved.getPassword());
		// A login saves the credentials under both "hjlogin" and "hjloginhistory".
		assertEquals("player01", CommonUtil.getLastLoginAccount("hjloginhistory").getUserName());
		// Reading with a default of true and getting false proves login wrote "auth" as false.
		assertEquals(false, SharedPreferenceUtil.getPreference(activity, "auth", true));
		assertTrue(!login.isShowing());
	}

	@Test
	public void loginRefusalsBackAndPasswordFields() {
		server.addAccount("player01", "pass123");
		Callback cb = new Callback();
		GameSDK.defaultSDK().login(activity, cb);
		Login login = shown(Login.class);
		click(login, "tvw_login_login");
		assertEquals("用户名密码不能为空", ShadowToast.getTextOfLatestToast());

		type(login, "et_login_username", "player01");
		type(login, "et_login_password", "wrong12");
		click(login, "tvw_login_login");
		waitFor(() -> cb.failures == 1);
		assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
		// A failed login saves nothing.
		assertNull(CommonUtil.getLastLoginAccount("hjlogin"));

		EditText password = view(login, "et_login_password");
		click(login, "ivw_login_pwd_visibility");
		assertFalse(password.getTransformationMethod() instanceof PasswordTransformationMethod);
		click(login, "ivw_login_pwd_visibility");
		assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);

		Intent changed = new Intent("com.game.sdk.modifypasswordreceiver");
		// Setting the package makes the broadcast explicit to this app, so the open Login receives
		// it and updates its password field.
		changed.setPackage(activity.getPackageName());
		changed.putExtra("userName", "player01");
		changed.putExtra("password", "newpass1");
		activity.sendBroadcast(changed);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("newpass1", text(login, "et_login_password"));

		login.onBackPressed();
		// Back counts as one cancel and closes the dialog.
		assertEquals(1, cb.cancels);
		assertFalse(login.isShowing());
	}

	@Test
	public void autoMobileLoginLogsInTheGivenAccount() {
		server.addAccount("auto02", "pass123");
		Callback cb = new Callback();
		AutoMobileLogin auto = new AutoMobileLogin(activity);
		auto.setLastLoginAccount(new Account("auto02", "pass123"));
		auto.setCallback(cb);
		auto.show();
		waitFor(() -> cb.success != null);
		assertFalse(auto.isShowing());
		assertSigned(server.received("/user/login").get(0));
		assertFalse(dialog().isShowing());

		auto = new AutoMobileLogin(activity);
		auto.setLastLoginAccount(new Account("auto02", "wrong12"));
		auto.setCallback(cb);
		auto.show();
		waitFor(() -> cb.failures == 1);
		// A failed automatic login opens exactly one Login, filled with the failed user name.
		List<Login> open = openLogins();
		assertEquals(1, open.size());
		assertEquals("auto02", text(open.get(0), "et_login_username"));
		assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void savedAccountsFillTheFieldsAndCanBeDeleted() {
		CommonUtil.saveLoginAccount(activity, "first01", "pass111", "hjlogin");
		// An account with an empty password is saved but not listed in the popup, so three saves
		// give two rows.
		CommonUtil.saveLoginAccount(activity, "nopass1", "", "hjlogin");
		CommonUtil.saveLoginAccount(activity, "second2", "pass222", "hjlogin");
		GameSDK.defaultSDK().login(activity, new Callback());
		Login login = shown(Login.class);
		click(login, "img_login_more");
		ImageView arrow = view(login, "img_login_more");
		// While the popup is open, the arrow shows the up drawable.
		assertEquals(ResourceUtil.getDrawableId(activity, "cs_login_moreup"),
				shadowOf(arrow.getDrawable()).getCreatedFromResId());

		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup instanceof MultiAccountPopupWindow);
		ListView list = (ListView) popup.getContentView().findViewById(
				ResourceUtil.getId(activity, "cs_lv_miltiaccount"));
		shadowOf(list).populateItems();
		assertEquals(2, list.getAdapter().getCount());
		// Row 1 is first01, so the list shows the newest account first, with second2 at row 0.
		shadowOf(list).performItemClick(1);
		assertEquals("first01", text(login, "et_login_username"));
		assertEquals("pass111", text(login, "et_login_password"));

		click(login, "img_login_more");
		popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		list = (ListView) popup.getContentView().findViewById(ResourceUtil.getId(activity, "cs_lv_miltiaccount"));
		shadowOf(list).populateItems();
		// Deleting row 0 removes second2 from storage too. That leaves first01 and nopass1, and
		// nopass1 becomes the last login.
		list.getChildAt(0).findViewById(ResourceUtil.getId(activity, "img_miltiaccount_delete")).performClick();
		assertEquals(1, list.getAdapter().getCount());
		assertEquals(2, CommonUtil.getAllAccount("hjlogin").size());
		assertEquals("nopass1", CommonUtil.getLastLoginAccount("hjlogin").getUserName());
	}

	@Test
	public void forgottenPasswordIsResetByPhoneCodeAndLogsIn() {
		GameServer.Account a = server.addAccount("player02", "oldpass1");
		// The code goes to the phone bound to the account, so the number is set on the server
		// account first.
		a.phone = "13800000002";
		Callback cb = new Callback();
		GameSDK.defaultSDK().login(activity, cb);
		click(shown(Login.class), "txt_login_forget_password");
		FindPwdDialog find = shown(FindPwdDialog.class);
		type(find, "et_mobilefindpwd_username", "player02");
		click(find, "tvw_mobilefindpwd_validatecode");
		waitFor(() -> server.codeFor("13800000002") != null);
		type(find, "et_mobilefindpwd_validatacode", server.codeFor("13800000002"));
		type(find, "et_mobilefindpwd_newpwd", "newpass2");
		click(find, "btn_mobilefindpwd_submit");
		waitFor(() -> cb.success != null);
		assertEquals("newpass2", server.account("player02").password);
		assertEquals("newpass2", CommonUtil.getLastLoginAccount("hjlogin").getPassword());
		// After a reset the dialog logs in by itself and closes Login.
		assertTrue(openLogins().isEmpty());

		GameSDK.defaultSDK().login(activity, cb);
		click(shown(Login.class), "txt_login_forget_password");
		find = shown(FindPwdDialog.class);
		click(find, "cs_service");
		shown(ServiceCenterDialog.class).dismiss();
		// This button in the reset dialog goes back to Login.
		click(find, "tvw_login_login");
		click(shown(Login.class), "txt_login_forget_password");
		find = shown(FindPwdDialog.class);
		find.onBackPressed();
		assertEquals(1, cb.cancels);
		assertFalse(find.isShowing());
	}
}
