/*
 * Draws a progress bar with a centered label on a plain View. onDraw fills the whole area, paints
 * the progress fraction of the width over it, then draws either the caller's text or, after
 * showPercentage, the computed percentage. Every setter is synchronized and calls postInvalidate,
 * so values can be set from a background thread and the view redraws on the UI thread.
 */
package com.game.sdk.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class ButtonProgress extends View {

	private Paint mMaxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private int mMaxColor;
	private int mProgressColor;
	private int mTextColor;

	private long mProgress;
	private long mMax = 100;
	private String mText = "";
	private boolean mShowPercentage;

	public ButtonProgress(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	public ButtonProgress(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public ButtonProgress(Context context) {
		super(context);
		init(context, null);
	}

	/**
	 * Colors and the default label are set only outside the layout editor; in edit mode the colors
	 * stay 0 and the text stays empty.
	 */
	private void init(Context context, AttributeSet attrs) {
		if (!isInEditMode()) {
			mMaxColor = Color.parseColor("#C7C7C7");
			mProgressColor = Color.parseColor("#FFCC00");
			mTextColor = Color.parseColor("#FFFFFF");
			mText = "下载";
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The paints are created once and only get their colors here, so a color setter takes
		// effect on the next draw.
		mMaxPaint.setColor(mMaxColor);
		mProgressPaint.setColor(mProgressColor);
		mTextPaint.setColor(mTextColor);

		int width = getWidth() + getPaddingLeft() + getPaddingRight();
		int height = getHeight() +  getPaddingTop() + getPaddingBottom();

		// At zero progress the whole area is painted in the progress color, so an idle button
		// looks filled; once progress is non-zero the background switches to the max color.
		if (mProgress == 0) {
			canvas.drawRect(0, 0, width, height, mProgressPaint);
		} else {
			canvas.drawRect(0, 0, width, height, mMaxPaint);
		}

		// Example: progress 30, max 100, width 200 gives a filled width of 60.
		float progressWidth = (float) mProgress / mMax * width;
		canvas.drawRect(0, 0, progressWidth, height, mProgressPaint);

		// Horizontal center of the area between the paddings; the text is shifted left by half its
		// measured width to center it here.
		float textViewCenterX = (float)getPaddingLeft() + (float)(getWidth() - getPaddingLeft() - getPaddingRight()) / 2;

		mTextPaint.setTextSize(getHeight()/2);

		// The fraction is truncated, so progress 2 of max 3 shows 66.
		int percentageNumber = (int)((float)mProgress / (float)mMax * 100);

		// In percentage mode onDraw overwrites mText, so getText returns the last drawn
		// percentage.
		if (mShowPercentage) {
			mText = percentageNumber + "%";
		}

		float percentageTextWidth = mTextPaint.measureText(mText);
		Paint.FontMetrics fm = mTextPaint.getFontMetrics();
		// The baseline sits descent minus top below the top edge, keeping the tallest glyphs
		// inside the view.
		int percentageTextHeight = (int) Math.ceil(fm.descent - fm.top);

		canvas.drawText(mText, textViewCenterX - percentageTextWidth / 2, percentageTextHeight, mTextPaint);
	}

	public synchronized void showPercentage() {
		mShowPercentage = true;
	}

	public synchronized int getMaxColor() {
		return mMaxColor;
	}

	public synchronized void setMaxColor(int maxColor) {
		this.mMaxColor = maxColor;
		postInvalidate();
	}

	public synchronized int getProgressColor() {
		return mProgressColor;
	}

	public synchronized void setProgressColor(int progressColor) {
		this.mProgressColor = progressColor;
		postInvalidate();
	}

	public synchronized int getTextColor() {
		return mTextColor;
	}

	public synchronized void setTextColor(int textColor) {
		this.mTextColor = textColor;
		postInvalidate();
	}

	public synchronized long getProgress() {
		return mProgress;
	}

	public synchronized void setProgress(long progress) {
		this.mProgress = progress;
		postInvalidate();
	}

	public synchronized long getMax() {
		return mMax;
	}

	public synchronized void setMax(long max) {
		this.mMax = max;
		postInvalidate();
	}

	public synchronized String getText() {
		return mText;
	}

	public synchronized void setText(String text) {
		// Plain text turns percentage mode off until showPercentage is called again.
		mShowPercentage = false;
		this.mText = text;
		postInvalidate();
	}

	/**
	 * Resets only progress and progress color; the text and percentage mode are left as they were.
	 */
	public void reset() {
		setProgress(0L);
		setProgressColor(Color.parseColor("#FFCC00"));

	}
}
