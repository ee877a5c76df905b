/*
 * Generic reply body with status and msg strings; LoginResponse and BindPhoneNumberResponse use
 * state instead of status.
 */
package com.game.sdk.http.response;

/**
 * 接口返回结果（status）
 */
public class Response {
	private String status;
	private String msg;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
