/*
 * A three-segment tab bar whose buttons, labels and indicator images are looked up by id among the
 * inflated children in onFinishInflate, so every other method assumes inflation has finished. A
 * click on a button first marks its label selected through setSelectedTab and then reports
 * TAB_LEFT, TAB_CENTER or TAB_RIGHT to the one registered OnTabSelectedListener, if there is one.
 * The setters style each segment from resource ids for backgrounds, colors and images, and two
 * visibility methods hide indicators or the center button.
 */
package com.sybelio.teacher.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sybelio.teacher.R;
import com.sybelio.utils.StringUtils;

public class Common3TabView extends LinearLayout implements View.OnClickListener {
	/**
	 * Tab ids passed to setSelectedTab and to the listener; the code only compares them and never
	 * uses them as indexes.
	 */
	public static final int TAB_LEFT = 0;
	public static final int TAB_CENTER = 1;
	public static final int TAB_RIGHT = 2;

	private View leftButton;
	private TextView leftText;
	private ImageView leftSelected;

	private View centerButton;
	private TextView centerText;
	private ImageView centerSelected;

	private View rightButton;
	private TextView rightText;
	private ImageView rightSelected;

	/**
	 * Only one listener is kept: setting a new one replaces the old, and null turns notifications
	 * off.
	 */
	private OnTabSelectedListener listener = null;

	public Common3TabView(Context context) {
		super(context);
	}

	public Common3TabView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public interface OnTabSelectedListener {
		void onTabSelected(int tabId);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The layout must contain all nine ids; a missing button id leaves its field null, and the
		// setOnClickListener calls below then throw.
		leftButton = findViewById(R.id.tab_left_bt);
		centerButton = findViewById(R.id.tab_center_bt);
		rightButton = findViewById(R.id.tab_right_bt);

		leftText = (TextView) findViewById(R.id.tab_left_text);
		centerText = (TextView) findViewById(R.id.tab_center_text);
		rightText = (TextView) findViewById(R.id.tab_right_text);

		leftSelected = (ImageView) findViewById(R.id.tab_left_selected);
		centerSelected = (ImageView) findViewById(R.id.tab_center_selected);
		rightSelected = (ImageView) findViewById(R.id.tab_right_selected);

		leftButton.setOnClickListener(this);
		centerButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
	}

	public void setTitles(String title1, String title2, String title3) {
		leftText.setText(title1);
		centerText.setText(title2);
		rightText.setText(title3);
	}

	public void setTabBackgrounds(int leftId, int centerId, int rightId) {
		leftText.setBackgroundResource(leftId);
		centerText.setBackgroundResource(centerId);
		rightText.setBackgroundResource(rightId);
	}

	public void setTextColors(int leftId, int centerId, int rightId) {
		// The arguments are color resource ids, resolved through getResources().getColor, not ARGB
		// color values.
		leftText.setTextColor(getResources().getColor(leftId));
		centerText.setTextColor(getResources().getColor(centerId));
		rightText.setTextColor(getResources().getColor(rightId));
	}

	public void setSelectedImages(int leftImage, int centerImage, int rightImage) {
		// A value of -1 keeps the current image for that segment; any other value is used as a
		// drawable resource id.
		if (leftImage != -1) {
			leftSelected.setImageResource(leftImage);
		}
		if (centerImage != -1) {
			centerSelected.setImageResource(centerImage);
		}
		if (rightImage != -1) {
			rightSelected.setImageResource(rightImage);
		}

	}

	public void setTabBackgroundsAndPadding(int leftId, int centerId, int rightId) {
		leftText.setBackgroundResource(leftId);
		centerText.setBackgroundResource(centerId);
		rightText.setBackgroundResource(rightId);

		// Padding is set after the backgrounds because setting a background resource can replace
		// the padding with the drawable's own; each side ends up as 4dp converted to pixels.
		leftText.setPadding(StringUtils.dip2px(getContext(), 4.0F), StringUtils.dip2px(getContext(), 4.0F), StringUtils.dip2px(getContext(), 4.0F), StringUtils.dip2px(getContext(), 4.0F));
		centerText.setPadding(StringUtils.dip2px(getContext(), 4.0F), StringUtils.dip2px(getContext(), 4.0F), StringUtils.dip2px(getContext(), 4.0F), StringUtils.dip2px(getContext(), 4.0F));
		rightText.setPadding(StringUtils.dip2px(getContext(), 4.0F), StringUtils.dip2px(getContext(), 4.0F), StringUtils.dip2px(getContext(), 4.0F), StringUtils.dip2px(getContext(), 4.0F));
	}

	public void setSelectedBackgroundColor(int color) {
		leftSelected.setBackgroundColor(color);
		rightSelected.setBackgroundColor(color);
	}

	@Override
	public void onClick(View v) {
		// The selection changes before the callback runs, so a listener that reads the labels
		// already sees the new tab selected.
		switch (v.getId()) {
		case R.id.tab_left_bt:
			setSelectedTab(TAB_LEFT);
			if (listener != null) {
				listener.onTabSelected(TAB_LEFT);
			}
			break;
		case R.id.tab_right_bt:
			setSelectedTab(TAB_RIGHT);
			if (listener != null) {
				listener.onTabSelected(TAB_RIGHT);
			}
			break;
		case R.id.tab_center_bt:
			setSelectedTab(TAB_CENTER);
			if (listener != null) {
				listener.onTabSelected(TAB_CENTER);
			}
			break;
		}
	}

	public void setSelectedTab(int tabId) {
		// All three labels are cleared first so that exactly one stays selected; an id other than
		// the three constants leaves none selected.
		rightText.setSelected(false);
		centerText.setSelected(false);
		leftText.setSelected(false);
		if (tabId == TAB_LEFT) {
			leftText.setSelected(true);
		} else if (tabId == TAB_RIGHT) {
			rightText.setSelected(true);
		} else if (tabId == TAB_CENTER) {
			centerText.setSelected(true);
		}
	}
	
	public void setCenterIndicatorVisible(boolean flag){
		if(flag){
			centerSelected.setVisibility(View.VISIBLE);
		}else{
			// INVISIBLE hides the indicator but keeps its space, so the other segments do not
			// shift; hideCenterButton instead uses GONE and drops the center segment from the
			// layout.
			centerSelected.setVisibility(View.INVISIBLE);
		}
	}
	
	public void setRightIndicatorVisible(boolean flag){
		if(flag){
			rightSelected.setVisibility(View.VISIBLE);
		}else{
			rightSelected.setVisibility(View.INVISIBLE);
		}
	}

	public void hideCenterButton() {
		centerButton.setVisibility(View.GONE);
	}

	public void setOnTabSelectedListener(OnTabSelectedListener listener) {
		this.listener = listener;
	}
}
