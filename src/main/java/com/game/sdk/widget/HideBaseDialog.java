/*
 * Abstract base for SDK dialogs whose layout and views are looked up by resource name instead of
 * by generated id. Subclasses supply four hooks, which onCreate runs in the order loadLayout,
 * findViewById, processLogic, setListener. It then makes the window transparent and sizes it
 * either to the full screen or to a size based on orientation and a scale factor. Finally it
 * applies the gravity and turns off cancelling by touching outside.
 */
package com.game.sdk.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.game.sdk.util.CommonUtil;
import com.game.sdk.util.ResourceUtil;

public abstract class HideBaseDialog extends Dialog implements View.OnClickListener {

    protected abstract void loadLayout();

    protected abstract void findViewById();

    protected abstract void setListener();

    protected abstract void processLogic();

    /**
     * Set only by the boolean constructor. When true, the window matches the screen metrics and
     * mScale, left at 0, is never read.
     */
    private boolean mMatchParent;

    private float mScale;

    /**
     * Stays CENTER unless the three-argument gravity constructor is used.
     */
    private int gravity_direction = Gravity.CENTER;

    public HideBaseDialog(Context context, float scale) {
        super(context, ResourceUtil.getStyleId(context, "MyDialogStyle"));
        this.mScale = scale;
    }

    public HideBaseDialog(Context context, float scale, int gravity_direction) {
        super(context, ResourceUtil.getStyleId(context, "MyDialogStyle"));
        this.mScale = scale;
        this.gravity_direction = gravity_direction;
    }

    /**
     * The style is given by resource name and resolved through ResourceUtil, as the other
     * constructors do with "MyDialogStyle".
     */
    public HideBaseDialog(Context context, float scale, String styleId) {
        super(context, ResourceUtil.getStyleId(context, styleId));
        this.mScale = scale;
    }

    public HideBaseDialog(Context context, boolean matchParent) {
        super(context, ResourceUtil.getStyleId(context, "MyDialogStyle"));
        this.mMatchParent = matchParent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before initView sets the content view, because window features cannot be
        // requested after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        initView();
        Window window = getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams wl = window.getAttributes();
        if (mMatchParent) {
            wl.width = CommonUtil.getWidthMetrics(getContext());
            wl.height = CommonUtil.getHeightMetrics(getContext());
        } else {
            int orientation = CommonUtil.getScreenDirection(getContext());
            // In portrait, the width steps with screen width, and the height is the width times
            // about 1.067 times mScale. For example, with mScale 0.8 on a 1080-wide screen, the
            // width is 336 dp and the height about 287 dp, so the scale applies twice to height in
            // the dp tiers.
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                float scale = 1.0666667f;
                int screenWidth = CommonUtil.getScreenWidth(getContext());
                if (screenWidth >= 720) {
                    wl.width = CommonUtil.dip2px(getContext(), 420 * mScale);
                } else if (screenWidth >= 480) {
                    wl.width = CommonUtil.dip2px(getContext(), 380 * mScale);
                } else {
                    // Integer math multiplies before dividing. For example, 470 * 9 / 10 gives 423
                    // px.
                    wl.width = CommonUtil.getWidthMetrics(getContext()) * 9 / 10;
                }
                wl.height = (int) (wl.width * scale * mScale);
            } else {
                // In landscape, the height steps with screen height, and the width is fixed at
                // 9/16 of the screen width. For example, 1920 px gives 1080 px.
                int screenHeight = CommonUtil.getScreenHeight(getContext());
                if (screenHeight >= 720) {
                    wl.height = CommonUtil.dip2px(getContext(), 420 * mScale);
                } else if (screenHeight >= 480) {
                    wl.height = CommonUtil.dip2px(getContext(), 380 * mScale);
                } else {
                    wl.height = (int) (CommonUtil.getHeightMetrics(getContext()) * 0.88f * mScale);
                }
                wl.width = CommonUtil.getWidthMetrics(getContext()) * 9 / 16;
            }
        }
        wl.gravity = gravity_direction;
        window.setAttributes(wl);
        // A touch outside the dialog will not close it, so only the dialog's own controls or the
        // back key dismiss it.
        this.setCanceledOnTouchOutside(false);
    }

    /**
     * processLogic runs before setListener, so logic started there cannot rely on listeners being
     * attached yet.
     */
    private void initView() {
        loadLayout();
        findViewById();
        processLogic();
        setListener();
    }

    public void setContentView(String layoutName) {
        int layoutId = ResourceUtil.getLayoutId(getContext(), layoutName);
        super.setContentView(layoutId);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
    }

    /**
     * Resolves the id by name and returns whatever the framework lookup finds, which is null when
     * no view has that id.
     */
    public View findViewById(String id) {
        int resId = ResourceUtil.getId(getContext(), id);
        return super.findViewById(resId);
    }

}
