/*
 * Find-password screen with two tabs, mobile and question, sharing one container. The user name
 * from the incoming intent goes into each new tab fragment's arguments; the mobile tab opens
 * first, and a tab click swaps in a fresh fragment and recolours the two tab labels.
 */
package com.game.sdk.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.game.sdk.util.ResourceUtil;

/**
 * 找回密码：手机找回（默认）与问题找回两个页签，用户名以"userName"交给Fragment
 */
public class FindPasswordActivity extends PayBaseActivity {

	private TextView mTxtMobileFind;
	private TextView mTxtQuestionFind;
	private TextView mTxtBack;

	private String mUserName;

	@Override
	protected void getExtraParams() {
		// Null when the intent has no userName extra; that null is passed on to the fragments as
		// is.
		mUserName = getIntent().getStringExtra("userName");
	}

	@Override
	protected void loadViewLayout() {
		setContentView("hj_activity_findpwd");
	}

	@Override
	protected void findViewById() {
		mTxtMobileFind = (TextView) findViewById("txt_findpwd_mobile");
		mTxtQuestionFind = (TextView) findViewById("txt_findpwd_question");
		mTxtBack = (TextView) findViewById("txt_findpwd_back");
	}

	@Override
	protected void setListener() {
		mTxtMobileFind.setOnClickListener(this);
		mTxtQuestionFind.setOnClickListener(this);
		mTxtBack.setOnClickListener(this);
	}

	@Override
	protected void processLogic() {
		showFragment(new MobileFindFragment(), mTxtMobileFind, mTxtQuestionFind);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == ResourceUtil.getId(mContext, "txt_findpwd_mobile")) {
			showFragment(new MobileFindFragment(), mTxtMobileFind, mTxtQuestionFind);
		} else if (v.getId() == ResourceUtil.getId(mContext, "txt_findpwd_question")) {
			showFragment(new QuestionFindFragment(), mTxtQuestionFind, mTxtMobileFind);
		} else if (v.getId() == ResourceUtil.getId(mContext, "txt_findpwd_back")) {
			finish();
		}
	}

	/**
	 * 切换页签：放入Fragment并标出选中的页签
	 */
	private void showFragment(BaseFragment fragment, TextView selected, TextView unselected) {
		Bundle bundle = new Bundle();
		bundle.putString("userName", mUserName);
		fragment.setArguments(bundle);
		// replace discards the fragment currently in the container, so every switch, even to the
		// tab already shown, starts from a new instance with no earlier input.
		getFragmentManager().beginTransaction()
				.replace(ResourceUtil.getId(mContext, "fl_findpwd_container"), fragment)
				.commit();
		// Only the two labels passed in are recoloured: the chosen one gets the highlight colour,
		// the other the normal one.
		selected.setTextColor(Color.parseColor("#FF7E00"));
		unselected.setTextColor(Color.parseColor("#333333"));
	}

}
