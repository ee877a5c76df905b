/*
 * Shows a pop-up list of ten fixed security-question prompts and hands the tapped one to a
 * callback. The hooks inflate the layout, look up the list, attach the tap handler and fill the
 * adapter, and a tap then forwards the text and closes the window.
 */
package com.game.sdk.widget;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.game.sdk.util.ResourceUtil;

public class SelectQuestionPopupWindow extends BasePopupWindow {
	private ListView mLvSelectQuestion;
	private ArrayAdapter<String> mAdapter;
	/**
	 * Optional receiver of the chosen question. It may stay null, in which case a tap only closes
	 * the window.
	 */
	private OnItemClickListener mItemClickListener;

	public interface OnItemClickListener {
		public void onItemClick(String question);
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.mItemClickListener = listener;
	}

	public SelectQuestionPopupWindow(Context context, int width) {
		super(context, width);
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void loadViewLayout() {
		setContentView("hj_popup_selectquestion");
	}

	@Override
	public void findViewById() {
		mLvSelectQuestion = (ListView) findViewById("cs_lv_selectquestion");
	}

	@Override
	public void setListener() {
		mLvSelectQuestion.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Reads the text back from the list's adapter at the tapped position, so position
				// 2 gives the third prompt.
				String item = (String) parent.getAdapter().getItem(position);
				if (mItemClickListener != null) {
					mItemClickListener.onItemClick(item);
				}
				// Runs after every tap, whether or not a callback is set.
				dismiss();
			}
		});

	}

	@Override
	public void processLogic() {
		String[] items = new String[] { "我就读的第一所学校的名称？", "我最喜欢的休闲运动是什么？", "我最喜欢的运动员是谁？", "我最喜欢的物品的名称？",
				"我最喜欢的歌曲？", "我最喜欢的食物？", "我最爱的人的名字？", "我最爱的电影？", "我妈妈的生日？", "我的初恋日期？"};
		// Each row inflates the named item layout and writes its string into the named text view
		// inside it.
		mAdapter = new ArrayAdapter<String>(mContext, ResourceUtil.getLayoutId(mContext, "hj_adapter_selectquesion"),
				ResourceUtil.getId(mContext, "txt_selectqueston_question"), items);
		mLvSelectQuestion.setAdapter(mAdapter);
	}
}
