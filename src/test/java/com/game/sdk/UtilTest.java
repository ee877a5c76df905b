/*
 * Pins the behaviour of the SDK's utility classes with direct calls on the application context,
 * with no activity or server. It covers request signing (pair sorting and MD5), the format rules
 * and the toast each refusal shows, and the saved-account store's ordering, update, replace and
 * delete rules. It also covers the encrypt and decrypt round trip and reading query values from
 * SDK links.
 */
package com.game.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Environment;

import com.game.sdk.entity.Account;
import com.game.sdk.util.CommonUtil;
import com.game.sdk.util.HashMapUtil;
import com.game.sdk.util.MD5;
import com.game.sdk.util.Security;
import com.game.sdk.util.URLUtil;

import java.util.Arrays;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {
	/**
	 * Refusals are reported as toasts on this context, and the test reads them back with
	 * ShadowToast.
	 */
	private final Context context = RuntimeEnvironment.getApplication();

	@Before
	public void mountStorage() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	@Test
	public void signatureSortsPairsByNameLeavesOutNullsAndHashesWithMd5() {
		// The pair with a null value is dropped. The rest come out sorted by name as name=value
		// joined by &, so time follows game_id.
		List<NameValuePair> pairs = Arrays.<NameValuePair>asList(new BasicNameValuePair("time", "1700000000"),
				new BasicNameValuePair("device_id", null), new BasicNameValuePair("game_id", "1001"));
		assertEquals("game_id=1001&time=1700000000", HashMapUtil.sort(pairs));
		// Two known digests, which also fix the output as 32 lowercase hex digits.
		assertEquals("d41d8cd98f00b204e9800998ecf8427e", MD5.getMD5(""));
		assertEquals("e10adc3949ba59abbe56e057f20f883e", MD5.getMD5("123456"));
	}

	@Test
	public void formatRulesAndTheirMessages() {
		// These cases show that a leading 2 is refused, and so is a ten-digit number.
		assertTrue(CommonUtil.isPhoneNumber("13800000000"));
		assertFalse(CommonUtil.isPhoneNumber("23800000000"));
		assertFalse(CommonUtil.isPhoneNumber("1380000000"));
		// A name of 3 characters, one of 21, or one containing a hyphen is refused; four
		// characters with an underscore pass.
		assertTrue(CommonUtil.isUserNameCorrect("ab_1"));
		assertFalse(CommonUtil.isUserNameCorrect("ab1"));
		assertFalse(CommonUtil.isUserNameCorrect("abcdefghij0123456789x"));
		assertFalse(CommonUtil.isUserNameCorrect("ab-12"));
		// Five characters is too short for a password; six passes.
		assertTrue(CommonUtil.isPasswordCorrect("abc123"));
		assertFalse(CommonUtil.isPasswordCorrect("abc12"));

		assertTrue(CommonUtil.checkFormat(context, "player1", "pass123"));
		// A bad name is refused with the name-rule toast, and a bad password with the
		// password-rule toast.
		assertFalse(CommonUtil.checkFormat(context, "p1", "pass123"));
		assertEquals("用户名4-20位字母 数字 下划线", ShadowToast.getTextOfLatestToast());
		assertFalse(CommonUtil.checkFormat(context, "player1", "p1"));
		assertEquals("密码6-20位字母 数字 下划线", ShadowToast.getTextOfLatestToast());
		assertFalse(CommonUtil.checkPasswordSameFormat(context, "pass123", "pass124"));
		assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
		// The modify check validates the username as well, with the same name-rule toast.
		assertFalse(CommonUtil.checkModifyPasswordFormat(context, "p", "pass123", "pass123"));
		assertEquals("用户名4-20位字母 数字 下划线", ShadowToast.getTextOfLatestToast());
		assertTrue(CommonUtil.checkModifyPasswordFormat(context, "player1", "pass123", "pass123"));
	}

	@Test
	public void savedAccountStore() {
		// The store starts each test with no hjlogin account.
		assertNull(CommonUtil.getLastLoginAccount("hjlogin"));
		Account session = new Account("one", "pass111");
		session.setUid("7");
		session.setToken("t7");
		CommonUtil.saveAccount(session, "hjlogin");
		// The later save becomes the last login account.
		CommonUtil.saveLoginAccount(context, "two", "pass222", "hjlogin");
		assertEquals("two", CommonUtil.getLastLoginAccount("hjlogin").getUserName());

		// Updating changes only the password of an existing entry and keeps its token and uid. An
		// unknown name adds nothing, so the count stays 2 with "one" behind "two".
		CommonUtil.updateLoginAccount("one", "pass333", "hjlogin");
		CommonUtil.updateLoginAccount("nobody", "pass444", "hjlogin");
		List<Account> all = CommonUtil.getAllAccount("hjlogin");
		assertEquals(2, all.size());
		assertEquals("pass333", all.get(1).getPassword());
		assertEquals("t7", all.get(1).getToken());
		assertEquals("7", all.get(1).getUid());

		// Saving an existing name again replaces its record rather than adding a second one. The
		// entry moves to the front, and the token it had is gone.
		CommonUtil.saveLoginAccount(context, "one", "pass555", "hjlogin");
		all = CommonUtil.getAllAccount("hjlogin");
		assertEquals(2, all.size());
		assertEquals("pass555", all.get(0).getPassword());
		assertNull(all.get(0).getToken());
		// Saving under hjlogin writes nothing to hjloginhistory.
		assertTrue(CommonUtil.getAllAccount("hjloginhistory").isEmpty());

		// Deleting "one" leaves "two" as both the last and the only hjlogin account.
		CommonUtil.deleteLoginAccount("one", "hjlogin");
		assertEquals("two", CommonUtil.getLastLoginAccount("hjlogin").getUserName());
		assertEquals(1, CommonUtil.getAllAccount("hjlogin").size());
	}

	@Test
	public void securityRoundTripAndForeignText() {
		String sealed = Security.encrypt("imei|secret", "CHANGE_ME_KEY_16");
		assertEquals("imei|secret", Security.decrypt(sealed, "CHANGE_ME_KEY_16"));
		// Text that did not come from encrypt, or a sealed value opened with a different key,
		// decrypts to null instead of throwing.
		assertNull(Security.decrypt("pass123", "CHANGE_ME_KEY_16"));
		assertNull(Security.decrypt(sealed, "OTHER_KEY_16_CHR"));
	}

	@Test
	public void urlValues() {
		String link = "hjsdkapi://role?uid=7&role_name=%E8%8B%B1%E9%9B%84&empty=";
		// Percent-encoded UTF-8 in the query is decoded. An empty value gives "", an absent name
		// gives null, and a link with no query also gives null.
		assertEquals("英雄", URLUtil.getValueByName(link, "role_name"));
		assertEquals("7", URLUtil.getValueByName(link, "uid"));
		assertEquals("", URLUtil.getValueByName(link, "empty"));
		assertNull(URLUtil.getValueByName(link, "token"));
		assertNull(URLUtil.getValueByName("hjsdkapi://login", "uid"));
	}
}
