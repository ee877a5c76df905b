/*
 * Base dialog where subclasses supply four hooks, which onCreate runs in a fixed order after
 * removing the title bar. onCreate then makes the window background transparent and undimmed,
 * applies a named animation style and the chosen gravity, and blocks closing by a touch outside.
 * Layouts and views are resolved by resource name rather than by generated ids.
 */
package com.game.sdk.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.game.sdk.util.ResourceUtil;

public abstract class SuccessDialog extends Dialog implements View.OnClickListener {
	private Context mContext;
	private float mScale;
	private boolean mMatchParent;
	/**
	 * Defaults to centered, and only the three-argument gravity constructor changes it.
	 */
	private int gravity_direction = Gravity.CENTER;

	public SuccessDialog(Context context, float scale) {
		super(context, ResourceUtil.getStyleId(context, "MyDialogStyle"));
		mContext = context;
		mScale = scale;
	}

	public SuccessDialog(Context context, float scale, int gravity) {
		super(context, ResourceUtil.getStyleId(context, "MyDialogStyle"));
		mScale = scale;
		mContext = context;
		gravity_direction = gravity;
	}

	public SuccessDialog(Context context, float scale, String style) {
		super(context, ResourceUtil.getStyleId(context, style));
		mContext = context;
		mScale = scale;
	}

	/**
	 * 充满整个屏幕
	 */
	public SuccessDialog(Context context, boolean matchParent) {
		super(context, ResourceUtil.getStyleId(context, "MyDialogStyle"));
		mContext = context;
		mMatchParent = matchParent;
	}

	protected abstract void loadLayout();

	protected abstract void findViewById();

	protected abstract void processLogic();

	protected abstract void setListener();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Has to come before super.onCreate and before any content is set, because Android rejects
		// window features requested after content is added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		initView();

		Window window = getWindow();
		// 去除遮罩
		window.setDimAmount(0f);
		window.setBackgroundDrawableResource(android.R.color.transparent);
		// 展示动画类型
		int animStyle = mContext.getResources().getIdentifier("DialogBottom", "style", mContext.getPackageName());
		window.setWindowAnimations(animStyle);
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.gravity = gravity_direction;
		window.setAttributes(wl);
		// 宽度设为屏幕宽度
		int width = window.getWindowManager().getDefaultDisplay().getWidth();
		wl.width = width;
		setCanceledOnTouchOutside(false);

	}

	private void initView() {
		// The order matters: views can be found only after the layout is set, and listeners need
		// those views.
		loadLayout();
		findViewById();
		processLogic();
		setListener();
	}

	public void setContentView(String layoutName) {
		int resId = ResourceUtil.getLayoutId(getContext(), layoutName);
		super.setContentView(resId);
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
	}

	public View findViewById(String id) {
		return super.findViewById(ResourceUtil.getId(getContext(), id));
	}

}
