/*
 * Holds the server addresses the SDK calls, each built by appending a path to Constants.URL, plus
 * one mutable string. The addresses are static finals computed once when the class is initialized,
 * so they keep whatever Constants.URL held at that moment. The tests use CUSTOMER_SERVICE as the
 * address a WebView posts a pay order to, and GAME_SERVICE as a GET target answered with
 * customer-service data.
 */
package com.game.sdk.util;

import com.game.sdk.sdk.Constants;

/**
 * 接口地址，都以Constants.URL开头
 */
public class Constant {

	/**
	 * Starts empty and is not final, so any code can reassign it at runtime.
	 */
	public static String ALL_GAME = "";

	// 初始化（GET）与设备激活
	public static final String DATA_INIT = Constants.URL + "/sdk/init";
	public static final String DATA_ACTIVE = Constants.URL + "/sdk/active";

	// 账号
	public static final String REGISTER_PASSWORD = Constants.URL + "/user/suggest";
	/**
	 * REGISTER_PASSWORD and REGISTER share the /user prefix with the login calls but hit separate
	 * paths.
	 */
	public static final String REGISTER = Constants.URL + "/user/register";
	public static final String LOGIN = Constants.URL + "/user/login";
	public static final String AUTOLOGIN = Constants.URL + "/user/autologin";
	public static final String LOGOUT = Constants.URL + "/user/logout";
	public static final String LOGIN_CHECK = Constants.URL + "/user/check";
	public static final String FIND_PASSWORD = Constants.URL + "/user/findpwd";

	// 手机验证码登录
	public static final String PHONE_LOGINCODE = Constants.URL + "/phone/code";
	public static final String PHONE_LOGIN = Constants.URL + "/phone/login";

	// 账号安全：绑定手机、实名认证、修改密码
	public static final String BIND_PHONE_CODE = Constants.URL + "/bind/phonecode";
	public static final String BIND_PHONE = Constants.URL + "/bind/phone";
	public static final String BIND_ID = Constants.URL + "/bind/id";
	public static final String BIND_QUESTION = Constants.URL + "/bind/password";

	// 角色进入游戏
	public static final String ENTER_DATA = Constants.URL + "/role/enter";

	// 客服信息（GET，do=kf）
	public static final String GAME_SERVICE = Constants.URL + "/service";

	// 支付页面、用户协议页面
	public static final String CUSTOMER_SERVICE = Constants.URL + "/pay";
	public static final String USER_AGREEMENT = Constants.URL + "/agreement";
}
