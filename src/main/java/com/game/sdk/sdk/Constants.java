/*
 * Compile-time SDK settings: server base URL, key, debug flag and parameter-name strings.
 */
package com.game.sdk.sdk;

public interface Constants {

	String URL = "http://127.0.0.1:18377";//带上http://
	String KEY = "";
	String AD_PARAM = "ad_param";//sdk
	String APP_ID = "app_id";//sdk
	String CHANNEL = "channel";//sdk
	boolean DEBUG = false;
	String ISFIRST = "isfirst";//是否首次安装
}
