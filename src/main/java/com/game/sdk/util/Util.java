package com.game.sdk.util;

import java.util.List;

import org.apache.http.cookie.Cookie;

/**
 * 保存从 cookie store 读到的 cookie
 */
public class Util {

	private static List<Cookie> cookies;

	public static void setCookies(List<Cookie> cookies) {
		Util.cookies = cookies;
	}
}
