/*
 * Base for the SDK's dialogs. It resolves style, layout and view names through ResourceUtil, and
 * in onCreate it runs the subclass hooks in a fixed order before sizing the window. The window has
 * no title, no dim and a transparent background. It either fills the screen or is sized from a
 * scale factor and the screen orientation, and full-screen dialogs hide the system bars whenever
 * they gain focus. Because the hooks run in onCreate rather than in the constructor, subclass
 * constructors can set fields that the hooks then read.
 */
package com.game.sdk.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.game.sdk.util.CommonUtil;
import com.game.sdk.util.ResourceUtil;

public abstract class BaseDialog extends Dialog implements View.OnClickListener {
    private float mScale;
    /**
     * Window gravity; only the three-argument constructor with an int changes it from CENTER.
     */
    private int gravity_direction = Gravity.CENTER;
    private boolean mMatchParent;

    public BaseDialog(Context context, float scale) {
        super(context, ResourceUtil.getStyleId(context, "MyDialogStyle"));
        mScale = scale;
    }

    public BaseDialog(Context context, float scale, int gravity) {
    	super(context, ResourceUtil.getStyleId(context, "MyDialogStyle"));
    	mScale = scale;
    	gravity_direction = gravity;      
    }
    
    public BaseDialog(Context context, float scale, String styleId) {
        super(context, ResourceUtil.getStyleId(context, styleId));
        mScale = scale;
    }

    /**
     * mScale stays 0 here, which has no effect because the full-screen branch never reads it.
     */
    public BaseDialog(Context context, boolean matchParent) {
    	super(context, ResourceUtil.getStyleId(context, "MyDialogStyle"));

    	mMatchParent = matchParent;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	// Must come before initView, whose loadLayout sets the content view; the framework rejects
    	// a window feature request made after content is set.
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        initView();

//       计算dialog的宽高
        Window window = getWindow();
        window.setDimAmount(0);
        //去掉window 阴影
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams attributes = window.getAttributes();

        if(mMatchParent) {
        	attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        	attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        } else {
	        int direction = CommonUtil.getScreenDirection(getContext());
	        
	        // Portrait sizes the width from the scale. For example, scale 0.71428573 gives 300 dp
	        // when the screen width is 720 or more, and about 271 dp from 480 up. Narrower screens
	        // get 9/10 of the width metric in integer math, so 470 becomes 423.
	        if (Configuration.ORIENTATION_PORTRAIT == direction){
	        	int width = CommonUtil.getScreenWidth(getContext());
	        	if(width >= 720) {
	        		attributes.width = CommonUtil.dip2px(getContext(),mScale * 420);
	        	} else if(width >= 480) {
	        		attributes.width = CommonUtil.dip2px(getContext(),mScale * 380);
	        	} else {
	        		attributes.width = CommonUtil.getWidthMetrics(getContext()) * 9 / 10;
	        	}
			
				attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
	        } else {
	        	// Landscape applies the same thresholds to the screen height; below 480 the height
	        	// is 0.88 times scale times the height metric. The width is always half the width
	        	// metric, so 1280 gives 640.
	        	int height = CommonUtil.getScreenHeight(getContext());
	        	if(height >= 720) {
	        		attributes.height = CommonUtil.dip2px(getContext(),mScale * 420);
	        	} else if(height >= 480) {
	        		attributes.height = CommonUtil.dip2px(getContext(),mScale * 380);
	        	} else {
	        		attributes.height = (int) (CommonUtil.getHeightMetrics(getContext()) * 0.88f * mScale);
	        	}
			
	            attributes.width = CommonUtil.getWidthMetrics(getContext()) * 8 / 16;
	        }
        }
        attributes.gravity = gravity_direction;
        window.setAttributes(attributes);
        setCanceledOnTouchOutside(false);
    }

    private void initView() {
        // loadLayout must run first so the views exist for findViewById; listeners are attached
        // last, after processLogic has filled the views.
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

    public View findViewById(String id) {
        return super.findViewById(ResourceUtil.getId(getContext(), id));
    }

    protected abstract void findViewById();

    protected abstract void processLogic();

    protected abstract void setListener();

    protected abstract void loadLayout();
    
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
    	super.onWindowFocusChanged(hasFocus);
    	if(mMatchParent) {
    		if(hasFocus) {
    			// Reapplied on every focus gain so full-screen dialogs keep the status and
    			// navigation bars hidden; below KITKAT the bars stay visible.
    			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
    				//判断版本是否在4.4以上.隐藏导航栏
    				View decorView = getWindow().getDecorView();
    				int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
    						| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
    						| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
    						| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
    						| View.SYSTEM_UI_FLAG_FULLSCREEN
    						| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;//设置全屏的相关属性，
    				decorView.setSystemUiVisibility(uiOptions);
    			}
    		}

    	}
    }
    
    public int getStatusBarHeight() {
    	int result = 0;
    	// getIdentifier returns 0 when the platform has no such dimension, and the method then
    	// returns 0.
    	int resourceId = getContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
    	if (resourceId > 0) {
    		result = getContext().getResources().getDimensionPixelSize(resourceId);
    	}
    	return result;
    }
}
