/*
 * Two-choice tab switcher whose labels, sizes, colors, backgrounds and icons are set through
 * setters after XML inflation. A tap marks the tapped tab and its label as selected and clears the
 * other one. It then tells the OnTabSelectedListener which side was chosen, using LEFT_TAB or
 * RIGHT_TAB. Calling selectTab directly changes the state without notifying the listener.
 */
package com.sybelio.teacher.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sybelio.utils.StringUtils;
import com.sybelio.teacher.R;

public class TeacherSetHmTabView extends LinearLayout implements View.OnClickListener {

	/**
	 * These values are what the listener receives, and what selectTab accepts.
	 */
	public static final int LEFT_TAB = 0;
	public static final int RIGHT_TAB = 1;

	private View leftTab;
	private View rightTab;

	private TextView leftText;
	private TextView rightText;
	
	private ImageView leftSelected;
	private ImageView rightSelected;
	
	
	private OnTabSelectedListener tabListener = null;

	public TeacherSetHmTabView(Context context) {
		super(context);
	}

	public TeacherSetHmTabView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Every setter depends on these lookups, so none of them can be used before inflation
	 * finishes.
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		leftTab = findViewById(R.id.tab_left_bt);
		rightTab = findViewById(R.id.tab_right_bt);
		leftText = (TextView) findViewById(R.id.tab_left_text);
		rightText = (TextView) findViewById(R.id.tab_right_text);
		leftSelected = (ImageView) findViewById(R.id.tab_left_selected);
		rightSelected = (ImageView) findViewById(R.id.tab_right_selected);
		leftTab.setOnClickListener(this);
		rightTab.setOnClickListener(this);
	}

	public void setTexts(String leftLabel, String rightLabel) {
		leftText.setText(leftLabel);
		rightText.setText(rightLabel);
	}

	public void setTextSize(float textSize) {
		leftText.setTextSize(textSize);
		rightText.setTextSize(textSize);
	}

	/**
	 * After setting the backgrounds, this gives both labels 4dp of padding on every side,
	 * converted to pixels by dip2px.
	 */
	public void setTabBackgrounds(int leftTabResId, int rightTabResId) {
		leftTab.setBackgroundResource(leftTabResId);
		rightTab.setBackgroundResource(rightTabResId);
		leftText.setPadding(StringUtils.dip2px(getContext(), 4),
				StringUtils.dip2px(getContext(), 4),
				StringUtils.dip2px(getContext(), 4),
				StringUtils.dip2px(getContext(), 4));
		rightText.setPadding(StringUtils.dip2px(getContext(), 4),
				StringUtils.dip2px(getContext(), 4),
				StringUtils.dip2px(getContext(), 4),
				StringUtils.dip2px(getContext(), 4));
	}

	public void setTextColor(int color) {
		leftText.setTextColor(color);
		rightText.setTextColor(color);
	}
	
	public void setTextColor(ColorStateList color) {
		leftText.setTextColor(color);
		rightText.setTextColor(color);
	}

	/**
	 * -1 means no icon. Bounds are set to the intrinsic size because setCompoundDrawables draws
	 * with the drawable's own bounds. Both labels are centered vertically whether or not they have
	 * an icon.
	 */
	public void setIcons(int leftIcon, int rightIcon) {
		if (leftIcon != -1) {
			Drawable icon = getResources().getDrawable(leftIcon);
			icon.setBounds(0, 0, icon.getIntrinsicWidth(),
					icon.getIntrinsicHeight());
			leftText.setCompoundDrawables(icon, null, null, null);
		} else {
			leftText.setCompoundDrawables(null, null, null, null);
		}
		leftText.setGravity(Gravity.CENTER_VERTICAL);
		if (rightIcon != -1) {
			Drawable icon = getResources().getDrawable(rightIcon);
			icon.setBounds(0, 0, icon.getIntrinsicWidth(),
					icon.getIntrinsicHeight());
			rightText.setCompoundDrawables(icon, null, null, null);
		} else {
			rightText.setCompoundDrawables(null, null, null, null);
		}
		rightText.setGravity(Gravity.CENTER_VERTICAL);
	}

	/**
	 * Colors both indicator images. selectTab sets both indicators to GONE in either branch.
	 */
	public void setIndicatorColor(int color) {
		leftSelected.setBackgroundColor(color);
		rightSelected.setBackgroundColor(color);
	}

	/**
	 * Clicks from views with any other ID are ignored. The selection is applied before the
	 * listener runs, so the listener sees the updated state.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tab_left_bt:
			selectTab(LEFT_TAB);
			if (tabListener != null) {
				tabListener.onTabSelected(LEFT_TAB);
			}
			break;
		case R.id.tab_right_bt:
			selectTab(RIGHT_TAB);
			if (tabListener != null) {
				tabListener.onTabSelected(RIGHT_TAB);
			}
			break;
		}
	}

	/**
	 * Any value other than LEFT_TAB selects the right tab. The selected state lets ColorStateList
	 * text colors and selector backgrounds change with it.
	 */
	public void selectTab(int which) {
		if (which == LEFT_TAB) {
			leftText.setSelected(true);
			leftTab.setSelected(true);
			rightTab.setSelected(false);
			leftSelected.setVisibility(View.GONE);
			
			rightText.setSelected(false);
			rightSelected.setVisibility(View.GONE);
		} else {
			leftText.setSelected(false);
			rightTab.setSelected(true);
			leftTab.setSelected(false);
			leftSelected.setVisibility(View.GONE);
			
			rightText.setSelected(true);
			rightSelected.setVisibility(View.GONE);
		}
	}

	public void setTabListener(OnTabSelectedListener tabListener) {
		this.tabListener = tabListener;
	}

	/**
	 * Receives LEFT_TAB or RIGHT_TAB after a tap.
	 */
	public interface OnTabSelectedListener {
		void onTabSelected(int which);
	}

}
