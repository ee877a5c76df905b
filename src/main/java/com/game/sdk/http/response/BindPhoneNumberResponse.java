/*
 * Reply body read as two strings, state and msg; its key is state, whereas Response uses status.
 */
package com.game.sdk.http.response;

/**
 * 接口返回结果（state）
 */
public class BindPhoneNumberResponse {
	private String state;
	private String msg;

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
