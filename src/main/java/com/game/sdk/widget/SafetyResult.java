/*
 * Shows a result dialog whose title and message are given to the constructor and written into
 * their text views in processLogic; tapping the back image, the only listener set, dismisses it.
 */
package com.game.sdk.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.game.sdk.util.ResourceUtil;

public class SafetyResult extends BaseDialog {

    private TextView mTxtResult;
    private ImageView mImgBack;
    private String message;
    private TextView mTitle;

    private String title;

    public SafetyResult(Context context, String message, String title) {
        super(context, true);
        this.message = message;
        this.title = title;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceUtil.getId(getContext(), "img_result_back")) {//取消
            dismiss();
        }

    }


    @Override
    protected void findViewById() {
        mTxtResult = (TextView) this.findViewById("cs_bind_text");
        mTitle = (TextView) this.findViewById("title");
        mImgBack = (ImageView) this.findViewById("img_result_back");

    }

    @Override
    protected void processLogic() {
        // The strings wait in fields because the views only exist after findViewById, which must
        // run before this.
        mTxtResult.setText(message);
        mTitle.setText(title);
    }

    @Override
    protected void setListener() {
        mImgBack.setOnClickListener(this);
    }

    @Override
    protected void loadLayout() {
        setContentView("hj_safety_result");
    }
}
