/*
 * Holds only the logout callback interface; it has no state or behaviour.
 */
package com.game.sdk.ui;

/**
 * 账号管理：只保留注销回调接口
 */
public class AccountManagerFragment {

	public interface AccountManagerListener {
		void onLogoutListener();
	}

}
