/*
 * Reply to login and register: state and msg at top level, with user details nested under data.
 * The nested Data holds uid, token, code and the auth and phone flags, all as strings.
 */
package com.game.sdk.http.response;

/**
 * 登录、注册返回结果
 */
public class LoginResponse {
	private String state;
	private String msg;
	/**
	 * Stays null unless set, as when a reply has no data object; ExampleGameActivity calls
	 * getData().getUid() directly on success.
	 */
	private Data data;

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

	public Data getData() {
		return data;
	}

	public void setData(Data data) {
		this.data = data;
	}

	/**
	 * 登录用户数据：auth、phone 为 "true"/"false"
	 */
	public static class Data {
		private String uid;
		private String token;
		private String code;
		private String auth;
		private String phone;

		public String getUid() {
			return uid;
		}

		public void setUid(String uid) {
			this.uid = uid;
		}

		public String getToken() {
			return token;
		}

		public void setToken(String token) {
			this.token = token;
		}

		public String getCode() {
			return code;
		}

		public void setCode(String code) {
			this.code = code;
		}

		public String getAuth() {
			return auth;
		}

		public void setAuth(String auth) {
			this.auth = auth;
		}

		public String getPhone() {
			return phone;
		}

		public void setPhone(String phone) {
			this.phone = phone;
		}
	}
}
