/*
 * Shows a fixed layout with no dynamic content, and its only action is a back control that closes
 * the dialog.
 */
package com.game.sdk.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.game.sdk.util.ResourceUtil;

public class ServiceCenterDialog extends BaseDialog {
	private TextView mTvwBack;

	public ServiceCenterDialog(Context context) {
		super(context, true);
	}

	@Override
	protected void findViewById() {
		mTvwBack = (TextView) findViewById("img_bindphone_back");
	}

	@Override
	protected void processLogic() {

	}

	@Override
	protected void setListener() {
		mTvwBack.setOnClickListener(this);
	}

	@Override
	protected void loadLayout() {
		setContentView("hj_dialog_contact_kf");
	}

	@Override
	public void onClick(View v) {
		// Matches the same resource name used in findViewById, so renaming it in one place means
		// renaming it in both.
		if (v.getId() == ResourceUtil.getId(getContext(), "img_bindphone_back")) {
			dismiss();
		}
	}

}
