package com.game.sdk.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.game.sdk.util.ResourceUtil;

public class SafetyResult extends BaseDialog {

    private TextView tv_result;
    private ImageView back;
    private String code ;
    private TextView mTitle;

    private String title;

    public SafetyResult(Context context, String code, String title) {
        super(context, true);
        this.code = code;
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
        tv_result = (TextView) this.findViewById("cs_bind_text");
        mTitle = (TextView) this.findViewById("title");
        back = (ImageView) this.findViewById("img_result_back");

    }

    @Override
    protected void processLogic() {
        tv_result.setText(code);
        mTitle.setText(title);
    }

    @Override
    protected void setListener() {
        back.setOnClickListener(this);
    }

    @Override
    protected void loadLayout() {
        setContentView("hj_safety_result");
    }
}
