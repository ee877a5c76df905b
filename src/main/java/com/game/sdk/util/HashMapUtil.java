/*
 * Builds the canonical string of request parameters that is signed. It filters, sorts and joins a
 * list of name/value pairs without changing the caller's list.
 */
package com.game.sdk.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 签名参数排序
 */
public class HashMapUtil {

	/**
	 * 按参数名排序后拼成 name=value&name=value；值为 null 的参数不参与（提交时也不会带上）
	 */
	public static String sort(List<NameValuePair> pairs) {
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		for (NameValuePair pair : pairs) {
			if (pair.getValue() != null) {
				list.add(pair);
			}
		}
		Collections.sort(list, new Comparator<NameValuePair>() {
			@Override
			public int compare(NameValuePair lhs, NameValuePair rhs) {
				// String.compareTo is case-sensitive, so uppercase names sort before lowercase
				// ones. The sort is stable, so duplicate names keep their input order.
				return lhs.getName().compareTo(rhs.getName());
			}
		});
		StringBuilder sb = new StringBuilder();
		for (NameValuePair pair : list) {
			if (sb.length() > 0) {
				sb.append("&");
			}
			// Values are appended unencoded. For example, b=2, a=1 and c=null give "a=1&b=2", and
			// an empty list gives "".
			sb.append(pair.getName()).append("=").append(pair.getValue());
		}
		return sb.toString();
	}
}
