/*
 * Stacks a content text view above a centered toggle label in a vertical layout, styled from XML
 * attributes read in the constructor. setText clamps the content to the configured line count and
 * hides the toggle. On the next pre-draw pass it shows the toggle only when the laid-out text has
 * more lines than that count. Clicking the toggle switches between the clamped height and
 * unlimited lines, swapping the label text and its end icon. The expanded state is kept only in
 * the content view's max-lines value, so setText re-clamps before measuring.
 */
package com.lib.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lib.R;

public class ClickShowMoreLayout extends LinearLayout implements View.OnClickListener {

	private TextView mContentTextView;
	private TextView mShowMoreTextView;

	private int mContentTextColor; // 内容区字体颜色
	private int mContentTextSize; // 内容区字体大小
	private int mContentShowLineNum; //内容区默认显示行数
	
	private String mShowMoreText; // 展开全文
	private int mShowMoreTextColor; // 展开全文字体颜色
	private Drawable mShowMoreTextIcon ;
	private Drawable mShowMoreTextIcon2 ;
	
	public ClickShowMoreLayout(Context context) {
		this(context, null);
	}

	public ClickShowMoreLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ClickShowMoreLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ClickShowMoreLayout);
		mContentTextColor = typedArray
				.getColor(
						R.styleable.ClickShowMoreLayout_content_text_color,
						getResources().getColor(R.color.app_color_333333));
		// Both values are read as plain ints, and the size is later given to setTextSize(float),
		// which treats it as sp; the defaults are 15 sp and 4 lines.
		mContentTextSize = typedArray.getInt(R.styleable.ClickShowMoreLayout_content_text_size, 15);
		mContentShowLineNum = typedArray.getInt(R.styleable.ClickShowMoreLayout_content_max_line, 4);
		mShowMoreText = typedArray.getString(R.styleable.ClickShowMoreLayout_show_more_text);
		mShowMoreTextColor = typedArray
				.getColor(
						R.styleable.ClickShowMoreLayout_show_more_text_color,
						getResources().getColor(R.color.app_color_999999));
		// A missing or empty attribute falls back to the string resource, so the label never
		// starts blank.
		if(TextUtils.isEmpty(mShowMoreText)){
			mShowMoreText = context.getString(R.string.tips_read_more);
		}
		// The first icon is shown while collapsed and the second while expanded; either may be
		// null.
		mShowMoreTextIcon=typedArray.getDrawable(R.styleable.ClickShowMoreLayout_show_more_text_icon);
		mShowMoreTextIcon2=typedArray.getDrawable(R.styleable.ClickShowMoreLayout_show_more_text_icon_top);
		typedArray.recycle();
		initView(context);
	}

	private void initView(Context context) {
		mContentTextView = new TextView(context);
		mShowMoreTextView = new TextView(context);
		
		mContentTextView.setTextSize(mContentTextSize);
		mContentTextView.setTextColor(mContentTextColor);
		mContentTextView.setLineSpacing(dip2px(4), 1.0f); //行间距
	
		mShowMoreTextView.setTextSize(13);
		mShowMoreTextView.setText(mShowMoreText);
		mShowMoreTextView.setTextColor(mShowMoreTextColor);
		mShowMoreTextView.setGravity(Gravity.CENTER_HORIZONTAL);
		// The icon is only set up here when present, but onClick always sets the end drawable, and
		// a null drawable there just clears it.
		if(mShowMoreTextIcon!=null){
			mShowMoreTextView.setCompoundDrawablePadding(dip2px(4));
			mShowMoreTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, mShowMoreTextIcon, null);
		}
		
		setOrientation(LinearLayout.VERTICAL);

		LinearLayout.LayoutParams showMoreLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT
				,LayoutParams.WRAP_CONTENT
				);
		showMoreLayoutParams.topMargin=dip2px(8);
		showMoreLayoutParams.gravity=Gravity.CENTER_HORIZONTAL;
		
		addView(mContentTextView);
		addView(mShowMoreTextView,showMoreLayoutParams);
		
		mContentTextView.setMaxLines(mContentShowLineNum);
		mShowMoreTextView.setOnClickListener(this);

	}
	
	private int dip2px(float dpValue) {
		
		// For example, 4 dp on a density-2.0 screen gives 8 px; the int cast truncates any
		// fraction.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, getContext().getResources().getDisplayMetrics());
	}

	@Override
	public void onClick(View v) {
		// The else branch sets max lines to Integer.MAX_VALUE, so a cap above the threshold means
		// the text is expanded and this click collapses it.
		if (mContentTextView.getMaxLines() > mContentShowLineNum) {
			mShowMoreTextView.setText(mShowMoreText);
			mContentTextView.setMaxLines(mContentShowLineNum);
			mShowMoreTextView.setCompoundDrawablePadding(dip2px(4));
			mShowMoreTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, mShowMoreTextIcon, null);
			
		} else {
			mShowMoreTextView.setText("收起");
			mContentTextView.setMaxLines(Integer.MAX_VALUE);
			mShowMoreTextView.setCompoundDrawablePadding(dip2px(4));
			mShowMoreTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, mShowMoreTextIcon2, null);
		}
	}

	public CharSequence getText() {
		return mContentTextView.getText();
	}

	public void setText(String text) {
		mContentTextView.setMaxLines(mContentShowLineNum);
		mShowMoreTextView.setVisibility(View.GONE);
		// Newlines are stripped so the content flows as one paragraph; text must be non-null, or
		// replaceAll throws.
		mContentTextView.setText(text.replaceAll("\n", ""));
		// Line count is only known after layout, so the check waits for the pre-draw pass instead
		// of running here.
		mContentTextView.getViewTreeObserver().addOnPreDrawListener(
				new ViewTreeObserver.OnPreDrawListener() {
					@Override
					public boolean onPreDraw() {
						boolean isEllipSized = mContentTextView.getLineCount() > mContentShowLineNum ? true
								: false;
						mShowMoreTextView.setVisibility(isEllipSized ? View.VISIBLE
								: View.GONE);
						// The listener removes itself so the check runs once per setText call
						// rather than on every frame.
						mContentTextView.getViewTreeObserver().removeOnPreDrawListener(this);
						return true;
					}
				});
	}
	/**
	 * Only the toggle label gets this background; the content view keeps its own.
	 */
	public void setShowMoreTextBackgroundColor(int color){
		mShowMoreTextView.setBackgroundColor(color);
	}


}
