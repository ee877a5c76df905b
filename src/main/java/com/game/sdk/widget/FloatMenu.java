/*
 * Shows a draggable icon in its own window through WindowManager, and the icon appears as soon as
 * it is constructed. Touch events move that window by editing the shared params. On release the
 * icon is clamped back on screen, and three seconds later the left or right runnable docks it
 * mostly past the nearer edge. A tap instead opens a NewFloatMenuItem popup beside the icon, on
 * the side that faces the screen centre. The Handler, params, isVisible and mViewWidth are shared
 * between the touch code and the docking runnables.
 */
package com.game.sdk.widget;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.game.sdk.util.BitmapUtil;
import com.game.sdk.util.ResourceUtil;

public class FloatMenu extends ImageView {
	private int mX, mY;
	private String mToken;
	private String mUid;
	private Context mContext;

	protected FloatMenu(Context context) {
		super(context);
	}

	/**
	 * Fields are assigned before init because init reads mX and mY, and the click listener it
	 * builds captures the token and uid.
	 */
	public FloatMenu(Context context, int icon, int x, int y, String token,
			String uid) {
		super(context);
		mX = x;
		mY = y;
		mToken = token;
		mUid = uid;
		mContext = context;
		init(context, icon);
	}

	/**
	 * Plays a one-second translate that keeps its end state, and sets isAnimation while it runs so
	 * that ACTION_UP skips scheduling a dock.
	 */
	protected void fromAnimation(int fromXDelta, int fromYDelta, int toXDelta,
			int toYDelta) {
		TranslateAnimation anim = new TranslateAnimation(fromXDelta, toXDelta,
				fromYDelta, toYDelta);
		anim.setDuration(1000);
		anim.setFillAfter(true);
		anim.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				isAnimation = true;
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				isAnimation = false;
			}
		});
		this.setAnimation(anim);
		this.startAnimation(anim);
	}

	private WindowManager.LayoutParams params;
	private WindowManager mManager;
	private boolean isAutoScrollToBorder = false;
	private boolean isDropping = false;
	private boolean isAnimation = false;
	private boolean isVisible = false;
	private int mScreenWidth;
	private int mViewWidth;

	private void init(Context context, int icon) {
		ViewConfiguration configuration = ViewConfiguration.get(context);
		mSlop = configuration.getScaledTouchSlop();
		DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
		mScreenWidth = displayMetrics.widthPixels;
		BitmapUtil.setImageResource(context, this, icon, mScreenWidth);
		mManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		// Not focusable, so key input stays with the app underneath. Not touch modal, so touches
		// outside the icon pass through. No layout limits, so params.x can go negative when the
		// icon docks.
		params = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.LAST_APPLICATION_WINDOW,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
						| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
						| WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
				PixelFormat.TRANSLUCENT);
		params.width = WindowManager.LayoutParams.WRAP_CONTENT;
		params.gravity = Gravity.LEFT | Gravity.TOP;
		if (mX != 0)
			params.x = mX;
		else
			params.x = 0;
		if (mY != 0)
			params.y = mY;
		else
			params.y = 0;
		// An icon that starts at x 0 is docked to the left after 3000 ms, the same delay used
		// after a drag.
		if (params.x == 0) {
			isVisible = true;
			handler.postDelayed(left, 3000);
		}

		locations = new int[2];
		// The width is only known after the first layout, so it is read once here and the listener
		// is then removed.
		getViewTreeObserver().addOnGlobalLayoutListener(new
		ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				mViewWidth = getWidth();
				getViewTreeObserver().removeGlobalOnLayoutListener(this);
			}
		});
		this.setOnClickListener(new FloatMenuClickListener(mToken, mUid));
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			setSystemUiVisibility(View.INVISIBLE);
		}
		// The view is added last, once params are complete, so the icon shows as soon as the
		// constructor returns.
		mManager.addView(this, params);
	}

	final class FloatMenuClickListener implements OnClickListener {
		private String sToken;
		private String sUid;

		FloatMenuClickListener(String token, String uid) {
			sToken = token;
			sUid = uid;
		}

		@Override
		public void onClick(View v) {
			v.getLocationOnScreen(locations);
			BitmapUtil.setImageResource(mContext, FloatMenu.this,
					ResourceUtil.getDrawableId(mContext, "logo_small"),
					mScreenWidth);
			// This tests whether the icon's centre lies left of the screen centre. For example,
			// with a 1080 screen and a 100 icon the threshold is 490, so x 400 opens the LEFT
			// popup.
			if (locations[0] < mScreenWidth / 2 - mViewWidth / 2) {
				NewFloatMenuItem menuItem = popupWindow = new NewFloatMenuItem(
						getContext(), NewFloatMenuItem.LEFT, v.getWidth() * 2,
						sToken, sUid);
				menuItem.showAsDropDown(v, v.getWidth(), -v.getHeight());
			} else {
				 NewFloatMenuItem menuItem = popupWindow = new NewFloatMenuItem(
						 getContext(), NewFloatMenuItem.RIGHT, v.getWidth() * 2,
						 sToken, sUid);
				 // The content is measured before it is shown, because the negative measured width
				 // is what places the RIGHT popup to the left of the icon.
				 menuItem.getContentView().measure(makeDropDownMeasureSpec(menuItem.getWidth()), makeDropDownMeasureSpec(menuItem.getHeight()));
					menuItem.showAsDropDown(v, -menuItem.getContentView().getMeasuredWidth(),
							-v.getHeight());
			}
		}
	}

	private int initialX;
	private int initialY;
	private float initialTouchX;
	private float initialTouchY;
	private boolean mDown;

	public WindowManager.LayoutParams getParams() {
		return params;
	}

	/**
	 * The view is already attached from init, so the new params take effect immediately.
	 */
	public void setParams(WindowManager.LayoutParams params) {
		this.params = params;
		mManager.updateViewLayout(FloatMenu.this, params);
	}

	private Handler handler = new Handler();
	
	/**
	 * Docks the icon against the left edge. With a width of 100, x becomes -70, which leaves 30
	 * pixels on screen. It does nothing if a touch or hideFloatMenu has cleared isVisible.
	 */
	Runnable left = new Runnable() {
		
		@Override
		public void run() {
			if (isVisible) {
				if (popupWindow != null) {
					popupWindow.dismiss();
					popupWindow = null;
				}
				params.x = -mViewWidth / 2 - 20;
				mManager.updateViewLayout(FloatMenu.this, params);
				BitmapUtil.setImageResource(mContext, FloatMenu.this, ResourceUtil.getDrawableId(mContext, "cs_floatmenu_leftmain"), mScreenWidth);
			}
		}
	};
	
	/**
	 * Mirrors left. With a screen of 1080 and a width of 100, x becomes 1050, which again leaves
	 * 30 pixels visible.
	 */
	Runnable right = new Runnable() {
		
		@Override
		public void run() {
			if (isVisible) {
				if (popupWindow != null) {
					popupWindow.dismiss();
					popupWindow = null;
				}
				params.x = mScreenWidth - mViewWidth / 2 + 20;
				mManager.updateViewLayout(FloatMenu.this, params);
				BitmapUtil.setImageResource(mContext, FloatMenu.this, ResourceUtil.getDrawableId(mContext, "cs_floatmenu_rightmain"), mScreenWidth);
			}
		}
	};

	private int[] locations;

	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		// isVisible is cleared and pending docks are cancelled, so the icon is not moved during
		// the touch. A half-hidden docked icon is first pulled fully back on screen.
		case MotionEvent.ACTION_DOWN:
			isVisible = false;
			mDown = true;
			initialX = params.x;
			initialY = params.y;
			initialTouchX = event.getRawX();
			initialTouchY = event.getRawY();
			if (initialX < 0) {
				params.x = 0;
				mManager.updateViewLayout(FloatMenu.this, params);
			}
			if (initialX > mScreenWidth - mViewWidth) {
				params.x = mScreenWidth - mViewWidth;
				mManager.updateViewLayout(FloatMenu.this, params);
			}
			handler.removeCallbacks(left);
			handler.removeCallbacks(right);
			break;
		case MotionEvent.ACTION_MOVE:

			BitmapUtil.setImageResource(mContext, FloatMenu.this,
					ResourceUtil.getDrawableId(mContext, "logo_small"), mScreenWidth);
			int rawX = (int) event.getRawX();
			int rawY = (int) event.getRawY();
			int deltaX = (int) (rawX - initialTouchX);
			int deltaY = (int) (rawY - initialTouchY);

			// The drag only begins once either axis moves past the touch slop, so a small jitter
			// still counts as a tap.
			if (Math.abs(deltaX) > mSlop || Math.abs(deltaY) > mSlop) {
				if (mDown) {
					// A synthetic ACTION_CANCEL goes through super.onTouchEvent and clears the
					// pressed state, so the click listener does not fire after a drag. mDown keeps
					// this to once per gesture.
					MotionEvent cancelEvent = MotionEvent.obtain(event);
					cancelEvent.setAction(MotionEvent.ACTION_CANCEL);
					onTouchEvent(cancelEvent);
					cancelEvent.recycle();
					mDown = false;
				}

				// Raw screen coordinates are used because the view itself moves with the window,
				// which would shift any view-relative reference point.
				params.x = initialX + (int) (event.getRawX() - initialTouchX);
				params.y = initialY + (int) (event.getRawY() - initialTouchY);

				mManager.updateViewLayout(FloatMenu.this, params);
			}
			break;
		case MotionEvent.ACTION_UP:

			BitmapUtil.setImageResource(mContext, FloatMenu.this,
					ResourceUtil.getDrawableId(mContext, "logo_small"), mScreenWidth);
			// Tests the released position, so a drag past an edge is pulled back on screen.
			if (params.x < 0) {
				params.x = 0;
				mManager.updateViewLayout(FloatMenu.this, params);
			}
			if (params.x > mScreenWidth - mViewWidth) {
				params.x = mScreenWidth - mViewWidth;
				mManager.updateViewLayout(FloatMenu.this, params);
			}

			getLocationOnScreen(locations);
			// While fromAnimation is running, no dock is scheduled.
			if (isAnimation) {
				break;
			} else {
				// The icon docks to whichever side its centre is nearer, using the same threshold
				// as the click popup.
				if (locations[0] < mScreenWidth / 2 - mViewWidth / 2) {
					isVisible = true;
					handler.postDelayed(left, 3000);
				} else {
					isVisible = true;
					handler.postDelayed(right, 3000);
				}
			}

			break;
		}
		// Each event still reaches ImageView, which detects the tap that triggers
		// FloatMenuClickListener.
		return super.onTouchEvent(event);
	}

	private int mSlop;

	/**
	 * Clearing isVisible makes any dock runnable that is already queued do nothing after the view
	 * is removed.
	 */
	public void hideFloatMenu() {
		if (mManager != null) {
			isVisible = false;
			mManager.removeView(this);
		}
	}

	private NewFloatMenuItem popupWindow;

	/**
	 * WRAP_CONTENT becomes an UNSPECIFIED spec so the content can take its natural size. Any other
	 * value is used as an EXACTLY size.
	 */
	private static int makeDropDownMeasureSpec(int measureSpec) {
		int mode;
		if (measureSpec == ViewGroup.LayoutParams.WRAP_CONTENT) {
			mode = MeasureSpec.UNSPECIFIED;
		} else {
			mode = MeasureSpec.EXACTLY;
		}
		return MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(measureSpec),
				mode);
	}

	public static final int FLOATMENU_ITEM_HEIGHT = 66;
}
