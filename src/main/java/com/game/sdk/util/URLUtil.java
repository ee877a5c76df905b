/*
 * Reads one query parameter out of a URL string by splitting on '?', '&' and '='.
 */
package com.game.sdk.util;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * hjsdkapi:// 链接参数解析
 */
public class URLUtil {

	/**
	 * 取链接中某个参数的值（UTF-8 解码），没有时为 null
	 */
	public static String getValueByName(String url, String name) {
		int index = url.indexOf('?');
		if (index < 0) {
			return null;
		}
		for (String pair : url.substring(index + 1).split("&")) {
			int eq = pair.indexOf('=');
			// The key is matched before decoding and the first match wins. "a?x&y=1" gives "" for
			// x, and a missing name gives null.
			String key = eq < 0 ? pair : pair.substring(0, eq);
			if (key.equals(name)) {
				String value = eq < 0 ? "" : pair.substring(eq + 1);
				try {
					// URLDecoder also turns '+' into a space, so "a+b" comes back as "a b".
					return URLDecoder.decode(value, "UTF-8");
				} catch (UnsupportedEncodingException e) {
					return value;
				}
			}
		}
		return null;
	}
}
