/*
 * Lists, in a popup, the accounts from the "hjlogin" store that have a non-empty password. Tapping
 * a row passes its Account to the OnItemClickListener and dismisses the popup; a row's delete
 * action removes the account from the store and then from the adapter. setListener and
 * processLogic both use the list view found in findViewById, so that must run before them.
 */
package com.game.sdk.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.game.sdk.adapter.MultiAccountAdapter;
import com.game.sdk.entity.Account;
import com.game.sdk.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class MultiAccountPopupWindow extends BasePopupWindow {

	private ListView mLvMultiAccount;
	private MultiAccountAdapter mAdapter;

	public interface OnItemClickListener {

		public void onItemClick(Account account);
	}

	private OnItemClickListener mItemClickListener;

	public void setOnItemClickListener(OnItemClickListener l) {
		mItemClickListener = l;
	}

	public MultiAccountPopupWindow(Context context, int width) {
		super(context, width);
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void loadViewLayout() {
		setContentView("hj_popup_miltiaccount");
	}

	@Override
	public void findViewById() {
		mLvMultiAccount = (ListView) MultiAccountPopupWindow.this
				.findViewById("cs_lv_miltiaccount");

	}

	@Override
	public void setListener() {

		mLvMultiAccount.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// Reads the Account from the adapter rather than from a local list, so rows
				// already removed by delete are no longer there.
				Account account = (Account) parent.getAdapter().getItem(position);
				if (mItemClickListener != null) {
					mItemClickListener.onItemClick(account);
				}
				dismiss();
			}

		});

	}

	@Override
	public void processLogic() {
		List<Account> allAccount = CommonUtil.getAllAccount("hjlogin");
		List<Account> havePasswordAccount = new ArrayList<Account>();
		if (allAccount != null) {
			for (Account account : allAccount) {
				if (!TextUtils.isEmpty(account.getPassword())) {
					havePasswordAccount.add(account);
				}
			}
			// The adapter is only created when the store returns a list; on null the list view
			// gets no adapter and shows no rows.
			mAdapter = new MultiAccountAdapter(mContext, havePasswordAccount);
			mAdapter.setOnClickDeleteAccountListener(new MultiAccountAdapter.OnClickDeleteAccountListener() {
						@Override
						public void onClickDeleteAccount(String userName, int position) {
							// Deletes from the store first, then drops the same row from the
							// adapter by its position and redraws the list.
							CommonUtil.deleteLoginAccount(userName, "hjlogin");
							mAdapter.remove(mAdapter.getItem(position));
							mAdapter.notifyDataSetChanged();
						}
					});
			mLvMultiAccount.setAdapter(mAdapter);
		}
	}

}
