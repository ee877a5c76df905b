/*
 * Adapter that binds saved Account objects into a list, one row per account showing its user name
 * and a delete icon. Rows are inflated by resource name through ResourceUtil and reused when
 * Android passes a convertView. The delete icon does not change the list itself; it only forwards
 * the name and row position to the listener set by setOnClickDeleteAccountListener.
 */
package com.game.sdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.game.sdk.entity.Account;
import com.game.sdk.util.ResourceUtil;

import java.util.List;

/**
 * 多账号列表：每行一个用户名和删除按钮
 */
public class MultiAccountAdapter extends ArrayAdapter<Account> {

	public interface OnClickDeleteAccountListener {
		void onClickDeleteAccount(String userName, int position);
	}

	private OnClickDeleteAccountListener mDeleteListener;

	public MultiAccountAdapter(Context context, List<Account> accounts) {
		// Resource id 0 is passed because getView inflates its own rows and never uses
		// ArrayAdapter's default row.
		super(context, 0, accounts);
	}

	public void setOnClickDeleteAccountListener(OnClickDeleteAccountListener l) {
		mDeleteListener = l;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(
					ResourceUtil.getLayoutId(getContext(), "hj_adapter_miltiaccount"), parent, false);
		}
		final Account account = getItem(position);
		TextView userName = (TextView) convertView.findViewById(
				ResourceUtil.getId(getContext(), "txt_miltiaccount_username"));
		View delete = convertView.findViewById(
				ResourceUtil.getId(getContext(), "img_miltiaccount_delete"));
		userName.setText(account.getUserName());
		delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 删除由调用方处理（删除保存的账号并移出列表）
				if (mDeleteListener != null) {
					mDeleteListener.onClickDeleteAccount(account.getUserName(), position);
				}
			}
		});
		return convertView;
	}

}
