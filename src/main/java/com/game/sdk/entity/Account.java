/*
 * Plain record for an account kept on the device: user name, password, uid, token and type, all
 * strings. CommonUtil stores lists of it as JSON and matches records by userName when replacing,
 * updating or deleting them.
 */
package com.game.sdk.entity;

/**
 * 保存在本地的账号
 */
public class Account {
	private String userName;
	private String password;
	private String uid;
	private String token;
	private String type;

	public Account() {
	}

	public Account(String userName, String password) {
		this.userName = userName;
		this.password = password;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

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

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
