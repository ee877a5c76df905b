/*
 * Dialog that confirms hiding the floating menu. The positive button hides it through
 * FloatMenuManager and closes, cancel just closes, and each checkbox click flips a per-dialog flag
 * and stores "1" or "2" under "float_close" in ACache. BaseDialog calls loadLayout, findViewById
 * and setListener to build the views and wire all three to onClick.
 */
package com.game.sdk.widget;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import com.game.sdk.util.ACache;
import com.game.sdk.util.L;
import com.game.sdk.util.ResourceUtil;

public class CloseFloatMenuDialog extends BaseDialog {
	private Button mBtnPositive;
	private Button mBtnCancel;
	private CheckBox mCheckBox;

	public CloseFloatMenuDialog(Context context) {
		super(context, 0.71428573f);
	}

	/**
	 * Starts false on every new dialog and is not read from the cache, so the first checkbox click
	 * stores "1" and unchecks the box.
	 */
	private boolean float_flag = false;
	@Override
	public void onClick(View v) {
		if (v.getId() == ResourceUtil.getId(getContext(),
				"btn_closefloatmenu_positive")) {
			FloatMenuManager.getInstance().hideFloatMenu();
			dismiss();

		} else if (v.getId() == ResourceUtil.getId(getContext(),
				"close_float")) {

			if (!float_flag) {
				ACache aCache = ACache.get(getContext());
				aCache.put("float_close", "1");
				float_flag = true;

				// The checkbox state is set explicitly: stored "1" goes with unchecked, stored "2"
				// with checked.
				mCheckBox.setChecked(false);
				L.e("float_close", "false");
			} else if (float_flag) {
				ACache aCache = ACache.get(getContext());
				aCache.put("float_close", "2");
				float_flag = false;

				mCheckBox.setChecked(true);
				L.e("float_close", "true");
			}

		} else if (v.getId() == ResourceUtil.getId(getContext(),
				"btn_closefloatmenu_cancel")) {
			dismiss();
		}
	}

	@Override
	protected void findViewById() {
		mBtnPositive = (Button) findViewById("btn_closefloatmenu_positive");
		mBtnCancel = (Button) findViewById("btn_closefloatmenu_cancel");
		mCheckBox = (CheckBox) findViewById("close_float");
	}

	@Override
	protected void processLogic() {
	}

	@Override
	protected void setListener() {
		mBtnPositive.setOnClickListener(this);
		mBtnCancel.setOnClickListener(this);
		mCheckBox.setOnClickListener(this);
	}

	@Override
	protected void loadLayout() {
		setContentView("hj_dialog_close_floatbutton");
	}
}
