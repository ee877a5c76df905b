/*
 * Screen listing the user names saved under the hjloginhistory key, newest first, with a back
 * control. It is an Activity built on PayBaseActivity's hooks: views are looked up by resource
 * name, processLogic fills a plain text list, and onClick closes the screen.
 */
package com.game.sdk.ui;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.game.sdk.entity.Account;
import com.game.sdk.util.CommonUtil;
import com.game.sdk.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 找回账号：列出本机登录过的用户名（"hjloginhistory"）
 */
public class AccountFindFragment extends PayBaseActivity {

	private ListView mLvAccount;
	private TextView mTxtBack;

	@Override
	protected void getExtraParams() {

	}

	@Override
	protected void loadViewLayout() {
		setContentView("hj_fm_accountfind");
	}

	@Override
	protected void findViewById() {
		mLvAccount = (ListView) findViewById("lv_accountfind");
		mTxtBack = (TextView) findViewById("txt_accountfind_back");
	}

	@Override
	protected void setListener() {
		mTxtBack.setOnClickListener(this);
	}

	@Override
	protected void processLogic() {
		List<String> userNames = new ArrayList<String>();
		// getAllAccount yields an empty list when nothing is saved, and the list view is then
		// simply empty.
		for (Account account : CommonUtil.getAllAccount("hjloginhistory")) {
			userNames.add(account.getUserName());
		}
		mLvAccount.setAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, userNames));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == ResourceUtil.getId(mContext, "txt_accountfind_back")) {
			finish();
		}
	}

}
