/*
 * Dialog that shows the string passed to its constructor in a text view and closes when the return
 * image is tapped.
 */
package com.game.sdk.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.game.sdk.util.ResourceUtil;

public class EntryActivity extends BaseDialog {

	private TextView paycode;
	private ImageView back;
	private String code;

	public EntryActivity(Context context,String code) {
		super(context, 1.0f);
		// Kept until processLogic writes it into the text view, which needs the views found first.
		this.code=code;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == ResourceUtil.getId(getContext(),
				"tv_return")) {
			dismiss();
		}
	}

	@Override
	protected void findViewById() {
		paycode=(TextView) findViewById("tv_pay_success");
		back=(ImageView) findViewById("tv_return");
	}

	@Override
	protected void processLogic() {
		paycode.setText(code);
	}

	@Override
	protected void setListener() {
		back.setOnClickListener(this);
	}

	@Override
	protected void loadLayout() {
		setContentView("cs_activity_pay_success");
	}
	
}
