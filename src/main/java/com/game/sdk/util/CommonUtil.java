/*
 * Static helpers for toasts, screen size, input format checks and saved account lists. Each key's
 * accounts live in one JSON array file under HJGAME on external storage; getAllAccount reads it,
 * and the save, update and delete methods read the whole list, change it in memory and rewrite the
 * whole file through writeAccounts. The most recently saved account sits at index 0 because saves
 * insert at the front.
 */
package com.game.sdk.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.game.sdk.entity.Account;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 通用工具：提示、屏幕尺寸、格式校验、本地账号
 */
public class CommonUtil {

	/** 账号文件目录，与截图同在 HJGAME 下 */
	private static final String ACCOUNT_DIR = "HJGAME";

	/**
	 * 短提示
	 */
	public static void showMessage(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	public static int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to the nearest pixel: 15 dp at density 1.5 is 22.5,
		// plus 0.5 gives 23.
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * 屏幕宽度(px)
	 */
	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	/**
	 * 屏幕高度(px)
	 */
	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	/**
	 * 窗口显示宽度(px)
	 */
	public static int getWidthMetrics(Context context) {
		return getMetrics(context).widthPixels;
	}

	/**
	 * 窗口显示高度(px)
	 */
	public static int getHeightMetrics(Context context) {
		return getMetrics(context).heightPixels;
	}

	/**
	 * Fills fresh metrics from the WindowManager's default display, whereas getScreenWidth and
	 * getScreenHeight read the Resources metrics.
	 */
	private static DisplayMetrics getMetrics(Context context) {
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics metrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(metrics);
		return metrics;
	}

	/**
	 * 屏幕方向 Configuration.ORIENTATION_PORTRAIT / ORIENTATION_LANDSCAPE
	 */
	public static int getScreenDirection(Context context) {
		return context.getResources().getConfiguration().orientation;
	}

	/**
	 * 设备号
	 */
	public static String getMobileIMIE(Context context) {
		// Delegates to DeviceManager; this class adds no caching or fallback.
		return DeviceManager.getInstance().getImei(context);
	}

	/**
	 * 手机号：1 开头的 11 位数字
	 */
	public static boolean isPhoneNumber(String phone) {
		// matches needs the whole string to fit, so exactly 11 ASCII digits starting with 1 pass;
		// 10 or 12 digits, spaces or a leading + fail.
		return phone != null && phone.matches("1\\d{10}");
	}

	/**
	 * 用户名4-20位字母 数字 下划线
	 */
	public static boolean isUserNameCorrect(String userName) {
		// e.g. "abc" fails at 3 characters, "ab_12" passes, and any non-ASCII letter fails.
		return userName != null && userName.matches("[A-Za-z0-9_]{4,20}");
	}

	/**
	 * 密码6-20位字母 数字 下划线
	 */
	public static boolean isPasswordCorrect(String password) {
		return password != null && password.matches("[A-Za-z0-9_]{6,20}");
	}

	/**
	 * 校验用户名和密码，不符合时提示
	 */
	public static boolean checkFormat(Context context, String userName, String password) {
		// The username is checked first and only the first problem is shown, so a bad password
		// gets no message while the username is also wrong.
		if (!isUserNameCorrect(userName)) {
			showMessage(context, "用户名4-20位字母 数字 下划线");
			return false;
		}
		if (!isPasswordCorrect(password)) {
			showMessage(context, "密码6-20位字母 数字 下划线");
			return false;
		}
		return true;
	}

	/**
	 * 校验新密码格式及两次输入是否一致，不符合时提示
	 */
	public static boolean checkPasswordSameFormat(Context context, String password, String repeatPassword) {
		if (!isPasswordCorrect(password)) {
			showMessage(context, "密码6-20位字母 数字 下划线");
			return false;
		}
		// password is non-null here because its format check passed; a null repeatPassword simply
		// compares unequal.
		if (!password.equals(repeatPassword)) {
			showMessage(context, "两次输入的密码不一致");
			return false;
		}
		return true;
	}

	/**
	 * 校验用户名、新密码及两次输入是否一致，不符合时提示
	 */
	public static boolean checkModifyPasswordFormat(Context context, String userName, String password,
			String repeatPassword) {
		if (!isUserNameCorrect(userName)) {
			showMessage(context, "用户名4-20位字母 数字 下划线");
			return false;
		}
		return checkPasswordSameFormat(context, password, repeatPassword);
	}

	/**
	 * 最近登录的账号，没有时为 null
	 */
	public static Account getLastLoginAccount(String key) {
		List<Account> accounts = getAllAccount(key);
		// Index 0 is the most recent because saveAccount inserts at the front.
		return accounts.isEmpty() ? null : accounts.get(0);
	}

	/**
	 * 保存的全部账号（最近的在前），没有时为空列表
	 */
	public static List<Account> getAllAccount(String key) {
		File file = getAccountFile(key);
		if (!file.exists()) {
			return new ArrayList<Account>();
		}
		try {
			// readText closes the stream; a null parse result becomes an empty list, so callers
			// never get null.
			List<Account> accounts = JSON.parseArray(ACache.readText(new FileInputStream(file)),
					Account.class);
			return accounts == null ? new ArrayList<Account>() : accounts;
		} catch (IOException e) {
			e.printStackTrace();
			return new ArrayList<Account>();
		}
	}

	/**
	 * 保存登录账号（新账号，只有用户名和密码）
	 */
	public static void saveLoginAccount(Context context, String userName, String password, String key) {
		// uid and token are null, and since saveAccount replaces the whole record, any uid and
		// token stored earlier under this name are lost.
		saveLoginAccount(context, userName, password, null, null, key);
	}

	/**
	 * 保存登录账号，连同登录答复的 uid 和 token
	 */
	public static void saveLoginAccount(Context context, String userName, String password, String uid, String token, String key) {
		Account account = new Account(userName, password);
		account.setUid(uid);
		account.setToken(token);
		saveAccount(account, key);
	}

	public static void saveLoginAccount(Account account, String key) {
		saveAccount(account, key);
	}

	/**
	 * 保存账号并放在最前，同名的旧记录被替换
	 */
	public static void saveAccount(Account account, String key) {
		List<Account> accounts = getAllAccount(key);
		// Every record with this name is dropped first, then the new one is inserted: [B, A]
		// saving A gives [A, B].
		removeByName(accounts, account.getUserName());
		accounts.add(0, account);
		writeAccounts(accounts, key);
	}

	/**
	 * 只修改已保存账号的密码，账号不存在时不处理
	 */
	public static void updateLoginAccount(String userName, String password, String key) {
		List<Account> accounts = getAllAccount(key);
		for (Account account : accounts) {
			// Only the first match is changed and written; its uid, token and position stay as
			// they were, and no match means no write.
			if (TextUtils.equals(account.getUserName(), userName)) {
				account.setPassword(password);
				writeAccounts(accounts, key);
				return;
			}
		}
	}

	/**
	 * 删除保存的账号
	 */
	public static void deleteLoginAccount(String userName, String key) {
		List<Account> accounts = getAllAccount(key);
		removeByName(accounts, userName);
		// The file is rewritten even when nothing matched, and is created holding an empty array
		// if it did not exist.
		writeAccounts(accounts, key);
	}

	private static void removeByName(List<Account> accounts, String userName) {
		Iterator<Account> iterator = accounts.iterator();
		while (iterator.hasNext()) {
			// TextUtils.equals is null-safe, so a null userName removes records whose name is
			// null.
			if (TextUtils.equals(iterator.next().getUserName(), userName)) {
				iterator.remove();
			}
		}
	}

	private static File getAccountFile(String key) {
		return new File(new File(Environment.getExternalStorageDirectory(), ACCOUNT_DIR), key);
	}

	private static void writeAccounts(List<Account> accounts, String key) {
		File file = getAccountFile(key);
		// mkdirs creates the HJGAME folder on the first save; writeText then creates or truncates
		// the file.
		file.getParentFile().mkdirs();
		ACache.writeText(file, JSON.toJSONString(accounts));
	}
}
