/*
 * Base for popups whose subclasses supply the layout, view lookup, logic and listeners through
 * hooks that init calls from the constructor. The popup is focusable and touchable from outside,
 * and its height always wraps content. Its width is either a given value or wraps content. The
 * inflated view is kept in mContentView, which both findViewById overloads search.
 */
package com.game.sdk.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.game.sdk.util.ResourceUtil;

public abstract class BasePopupWindow extends PopupWindow implements View.OnClickListener {

    protected Context mContext;
    protected View mContentView;
    /**
     * Set only by the four-argument constructor, before init, so the hooks can read it; the
     * two-argument constructor leaves it at 0.
     */
    protected int mDirection; // 方向

    public BasePopupWindow(Context context, int width) {
        super(context);
        init(context, width);
    }
    /**
     * A type of 0 ignores width and wraps the content; any other type uses width.
     */
    public BasePopupWindow(Context context,int direction, int width, int type) {
        super(context);
        mDirection = direction;

        if(type == 0) {
            init(context);
        } else {
            init(context, width);
        }
    }

    private void init(Context context, int width) {
        mContext = context;
        setFocusable(true);
        setOutsideTouchable(true);
        // An empty ColorDrawable background lets outside touches dismiss the popup on older
        // platform versions.
        setBackgroundDrawable(new ColorDrawable());
        setTouchable(true);
        // Runs inside the superclass constructor, so subclass field initializers have not run yet
        // when these hooks execute. loadViewLayout must set the content view before findViewById,
        // because findViewById dereferences mContentView.
        loadViewLayout();

        setWidth(width);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);

        findViewById();
        processLogic();
        setListener();

    }

    private void init(Context context) {
        mContext = context;
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable());
        setTouchable(true);
        loadViewLayout();
        setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        findViewById();
        processLogic();
        setListener();
    }

    public void setContentView(int layoutResID) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Inflating with a null parent drops the root element's layout_ attributes.
        mContentView = inflater.inflate(layoutResID, null);
        super.setContentView(mContentView);
    }

    public void setContentView(String layoutName) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        int layoutId = ResourceUtil.getLayoutId(mContext, layoutName);
        mContentView = inflater.inflate(layoutId, null);
        super.setContentView(mContentView);
    }

    @Override
    public void setContentView(View contentView) {
        mContentView = contentView;
        super.setContentView(mContentView);
    }
    public View findViewById(int id) {
        return mContentView.findViewById(id);
    }

    public View findViewById(String id) {
        return mContentView.findViewById(ResourceUtil.getId(mContext, id));
    }

    public abstract void findViewById();

    public abstract void loadViewLayout();

    public abstract void processLogic();

    public abstract void setListener();
    /*
     * 消失
     */
    public void dismissAnimation(){
        // Calls PopupWindow.dismiss directly, skipping any dismiss override in a subclass.
        super.dismiss();
    }
}
