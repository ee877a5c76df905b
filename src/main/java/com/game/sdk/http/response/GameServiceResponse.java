/*
 * Customer service reply: a status string plus the phone and email to show the player, each kept
 * as plain text without checks.
 */
package com.game.sdk.http.response;

/**
 * 客服信息
 */
public class GameServiceResponse {
	private String status;
	private String phone;
	private String email;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}
}
