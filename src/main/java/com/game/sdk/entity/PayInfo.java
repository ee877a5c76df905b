/*
 * Plain record of a payment order: the paying user, role and server, the cp_order_num order
 * number, the fee, an ext field and appstore_id. Every field is a string set and read through
 * plain accessors, with no checks between them.
 */
package com.game.sdk.entity;

/**
 * 支付订单信息
 */
public class PayInfo {
	private String uid;
	private String server_id;
	private String role_id;
	private String role_name;
	private String role_level;
	private String cp_order_num;
	/**
	 * Kept as text exactly as set; this class neither parses the fee nor checks its range.
	 */
	private String total_fee;
	private String ext;
	private String appstore_id;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getServer_id() {
		return server_id;
	}

	public void setServer_id(String server_id) {
		this.server_id = server_id;
	}

	public String getRole_id() {
		return role_id;
	}

	public void setRole_id(String role_id) {
		this.role_id = role_id;
	}

	public String getRole_name() {
		return role_name;
	}

	public void setRole_name(String role_name) {
		this.role_name = role_name;
	}

	public String getRole_level() {
		return role_level;
	}

	public void setRole_level(String role_level) {
		this.role_level = role_level;
	}

	public String getCp_order_num() {
		return cp_order_num;
	}

	public void setCp_order_num(String cp_order_num) {
		this.cp_order_num = cp_order_num;
	}

	public String getTotal_fee() {
		return total_fee;
	}

	public void setTotal_fee(String total_fee) {
		this.total_fee = total_fee;
	}

	public String getExt() {
		return ext;
	}

	public void setExt(String ext) {
		this.ext = ext;
	}

	public String getAppstore_id() {
		return appstore_id;
	}

	public void setAppstore_id(String appstore_id) {
		this.appstore_id = appstore_id;
	}
}
