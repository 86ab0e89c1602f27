/*
 * Draws the title bar of teacher screens: left and right buttons, a centre title, a subtitle, a
 * right image and a divider line. Each tap becomes one of the CLICK_ codes and goes to the one
 * stored HeaderClickListener. The many listener setters each wrap a different callback interface
 * into that single listener, so calling any of them replaces whichever was set before. The view
 * setters, apart from setRightImage, work on children found in onFinishInflate, so they need
 * inflation to have finished.
 */
package com.sybelio.teacher.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sybelio.library.views.AutoDownloadImgView;
import com.sybelio.teacher.R;
import com.sybelio.utils.StringUtils;

public class TeacherCommonHeaderView extends LinearLayout implements View.OnClickListener {
	/**
	 * Codes handed to HeaderClickListener. onClick sends CLICK_LEFT, CLICK_RIGHT or CLICK_CENTER.
	 */
	public static final int CLICK_LEFT = 0;
	public static final int CLICK_RIGHT = 1;
	public static final int CLICK_CENTER = 2;
	public static final int CLICK_EXTRA = 3;
	public static final int CLICK_OTHER = 4;

	private TextView leftButton;
	private TextView rightButton;
	private TextView centerTitle;
	private TextView subTitle;
	private AutoDownloadImgView rightImage;
	private RelativeLayout titleLayout;
	private View segmentLine;

	public interface HeaderClickListener {
		void onHeaderClick(int type);
	}

	/**
	 * The single target of onClick. When it is null, taps do nothing.
	 */
	private HeaderClickListener clickListener;

	public void setClickListener(HeaderClickListener listener) {
		clickListener = listener;
	}

	/** Header taps as CLICK_LEFT, CLICK_RIGHT or CLICK_CENTER. */
	public interface HeaderListener {
		void onHeaderAction(int action);
	}

	public interface HeaderActionListener {
		void onHeaderAction(int action);
	}

	public interface HeaderClickLitener {
		/**
		 * TYPE_RETURN and TYPE_OTHER equal CLICK_LEFT and CLICK_RIGHT, so viewType can be compared
		 * with either.
		 */
		int TYPE_RETURN = CLICK_LEFT;
		int TYPE_OTHER = CLICK_RIGHT;

		void onHeaderClick(int viewType);
	}

	/**
	 * buttonId receives a CLICK_ code, not a view id.
	 */
	public interface OnHeaderClickListener {
		void onHeaderButtonClick(int buttonId);
	}

	/** The left (back) and right buttons with their views. */
	public interface OnTitleBarClickListener {
		void onBackBtnClick(View v);

		void onRightBtnClick(View v);
	}

	/**
	 * A null listener clears the current one instead of being wrapped. Every listener setter below
	 * follows the same rule.
	 */
	public void setHeaderListener(final HeaderListener listener) {
		setClickListener(listener == null ? null : new HeaderClickListener() {
			@Override
			public void onHeaderClick(int type) {
				listener.onHeaderAction(type);
			}
		});
	}

	public void setHeaderActionListener(final HeaderActionListener listener) {
		setClickListener(listener == null ? null : new HeaderClickListener() {
			@Override
			public void onHeaderClick(int type) {
				listener.onHeaderAction(type);
			}
		});
	}

	/**
	 * Same as setHeaderActionListener.
	 */
	public void setOnHeaderActionListener(HeaderActionListener listener) {
		setHeaderActionListener(listener);
	}

	public void setActionListener(HeaderActionListener listener) {
		setHeaderActionListener(listener);
	}

	public void setHeaderClickListener(final HeaderClickLitener listener) {
		setClickListener(listener == null ? null : new HeaderClickListener() {
			@Override
			public void onHeaderClick(int type) {
				listener.onHeaderClick(type);
			}
		});
	}

	public void setOnHeaderClickListener(final OnHeaderClickListener listener) {
		setClickListener(listener == null ? null : new HeaderClickListener() {
			@Override
			public void onHeaderClick(int type) {
				listener.onHeaderButtonClick(type);
			}
		});
	}

	/**
	 * Its onClick receives the CLICK_ code.
	 */
	public void setOnButtonClickListener(final TeacherHeaderBtnClickListener listener) {
		setClickListener(listener == null ? null : new HeaderClickListener() {
			@Override
			public void onHeaderClick(int type) {
				listener.onClick(type);
			}
		});
	}

	/**
	 * Only left and right taps reach this listener, and CLICK_CENTER is dropped.
	 */
	public void setOnHeaderButtonClickListener(final OnTeacherCommonHeaderButtonClickListener listener) {
		setClickListener(listener == null ? null : new HeaderClickListener() {
			@Override
			public void onHeaderClick(int type) {
				if (type == CLICK_LEFT) {
					listener.onLeftButtonClick();
				} else if (type == CLICK_RIGHT) {
					listener.onRightButtonClick();
				}
			}
		});
	}

	/**
	 * Passes the tapped button itself. A tap on the right image also arrives as rightButton,
	 * because onClick maps both to CLICK_RIGHT.
	 */
	public void setOnTitleBarClickListener(final OnTitleBarClickListener listener) {
		setClickListener(listener == null ? null : new HeaderClickListener() {
			@Override
			public void onHeaderClick(int type) {
				if (type == CLICK_LEFT) {
					listener.onBackBtnClick(leftButton);
				} else if (type == CLICK_RIGHT) {
					listener.onRightBtnClick(rightButton);
				}
			}
		});
	}

	public TeacherCommonHeaderView(Context context) {
		super(context, null);
	}

	public TeacherCommonHeaderView(Context context, AttributeSet attr) {
		super(context, attr);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		titleLayout = (RelativeLayout) findViewById(R.id.teacher_common_header_title_layout);
		leftButton = (TextView) findViewById(R.id.teacher_common_header_left_button);
		rightButton = (TextView) findViewById(R.id.teacher_common_header_right_button);
		centerTitle = (TextView) findViewById(R.id.teacher_common_header_center_title);
		subTitle = (TextView) findViewById(R.id.teacher_common_header_sub_title);
		segmentLine = findViewById(R.id.segment_line);
		rightImage = (AutoDownloadImgView) findViewById(R.id.teacher_common_header_right_image);
		leftButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		centerTitle.setOnClickListener(this);
		rightImage.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (clickListener != null) {
			switch (v.getId()) {
			case R.id.teacher_common_header_left_button:
				clickListener.onHeaderClick(CLICK_LEFT);
				break;
			case R.id.teacher_common_header_right_button:
			// The right button and the right image share CLICK_RIGHT, so listeners cannot tell
			// which one was tapped.
			case R.id.teacher_common_header_right_image:
				clickListener.onHeaderClick(CLICK_RIGHT);
				break;
			case R.id.teacher_common_header_center_title:
				clickListener.onHeaderClick(CLICK_CENTER);
				break;
			}
		}

	}

	public void setTitleLines(int lines) {
		centerTitle.setLines(lines);
	}

	public void setTitle(String title) {
		centerTitle.setText(title);
	}

	public void setTitleSize(float size) {
		centerTitle.setTextSize(size);
	}

	public void setTitleTypeface(Typeface titleTypeface) {
		centerTitle.setTypeface(titleTypeface);
	}

	public void setTitleText(CharSequence text) {
		centerTitle.setText(text);
	}

	public void setSubTitle(String title) {
		subTitle.setText(title);
		subTitle.setVisibility(VISIBLE);
	}

	public void setLeftIcon(int iconId) {
		// 0 clears the drawable instead of loading a resource.
		Drawable drawable = iconId == 0 ? null : getResources().getDrawable(iconId);
		leftButton.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
	}

	/**
	 * Replaces the right button's layout params with ones pinned to the right and centred
	 * vertically, removes its compound drawables, uses icon as its background and sets 17dp text.
	 * The margin of 15 and the padding of 20/5 are raw pixels, while setLeftButton uses a 12dp
	 * margin.
	 */
	public void setRightButton(int icon, String text) {
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.rightMargin = 15;
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		lp.alignWithParent = true;
		rightButton.setLayoutParams(lp);

		rightButton.setGravity(Gravity.CENTER);
		rightButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		rightButton.setBackgroundResource(icon);
		rightButton.setText(text);
		rightButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);

		rightButton.setPadding(20, 5, 20, 5);

	}

	public void setLeftButton(int icon, String text, int textColor) {
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.leftMargin = StringUtils.dip2px(getContext(), 12.0f);
		lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		lp.alignWithParent = true;
		leftButton.setLayoutParams(lp);

		leftButton.setGravity(Gravity.CENTER);
		leftButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		leftButton.setBackgroundResource(icon);
		leftButton.setText(text);
		leftButton.setTextColor(textColor);
		leftButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);

		leftButton.setPadding(20, 5, 20, 5);
	}

	/**
	 * Empty text hides the button and returns before any styling, so icon and colour are ignored
	 * in that case. Otherwise it styles like setRightButton, but with a 12dp margin, the given
	 * colour and 20dp text.
	 */
	public void showRightButton(int icon, String text, int textColor) {
		if (StringUtils.isEmpty(text)) {
			rightButton.setVisibility(View.GONE);
			return;
		} else {
			rightButton.setVisibility(View.VISIBLE);
		}

		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.rightMargin = StringUtils.dip2px(getContext(), 12.0f);
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		lp.alignWithParent = true;
		rightButton.setLayoutParams(lp);

		rightButton.setGravity(Gravity.CENTER);
		rightButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		rightButton.setBackgroundResource(icon);
		rightButton.setText(text);
		rightButton.setTextColor(textColor);
		rightButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		rightButton.setPadding(20, 5, 20, 5);
	}

	/**
	 * Runs showRightButton and then overrides its 20dp size. With empty text the button stays
	 * hidden, but the size is still set.
	 */
	public void setRightButtonStyle(int icon, String text, int textcolor, int textsize) {
		showRightButton(icon, text, textcolor);
		rightButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textsize);
	}

	public void setRightIcon(int iconId) {
		Drawable drawable = iconId == 0 ? null : getResources().getDrawable(iconId);
		rightButton.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
	}

	public void setCenterIcon(int iconId) {
		Drawable drawable = iconId == 0 ? null : getResources().getDrawable(iconId);
		// The icon is drawn to the right of the title text.
		centerTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
	}

	public void setLeftText(String text) {
		leftButton.setText(text);
	}

	public void resetLeftPadding(boolean reset) {
		// Clears all padding whatever the argument is.
		leftButton.setPadding(0, 0, 0, 0);
	}

	public void setRightTextColor(int color) {
		rightButton.setTextColor(color);
	}

	public void setRightTextColorRes(int colorRes) {
		// Takes a colour resource and applies its state list. setRightTextColor takes a colour
		// value instead.
		rightButton.setTextColor(getResources().getColorStateList(colorRes));
	}

	public void setRightText(String text) {
		rightButton.setText(text);
	}

	public String getRightText() {
		return rightButton.getText().toString();
	}

	public void setLeftEnabled(boolean enabled) {
		leftButton.setEnabled(enabled);
	}

	public void setRightEnabled(boolean enabled) {
		rightButton.setEnabled(enabled);
	}

	public void setButtonsVisibility(int leftvisibility, int rightvisibility) {
		leftButton.setVisibility(leftvisibility);
		rightButton.setVisibility(rightvisibility);
	}

	public void setTitleBackgroundColor(int resId) {
		// Takes a colour resource id and resolves it.
		titleLayout.setBackgroundColor(getResources().getColor(resId));
	}

	/**
	 * Takes a colour value.
	 */
	public void setHeaderBackgroundColor(int color) {
		titleLayout.setBackgroundColor(color);
	}

	public void setLeftImageResource(int iconId) {
		setLeftIcon(iconId);
	}

	public void setTitleBackgroundRes(int resId) {
		titleLayout.setBackgroundResource(resId);
	}

	public void setSegmentLineVisible(boolean visible) {
		if (visible) {
			segmentLine.setVisibility(View.VISIBLE);
		} else {
			segmentLine.setVisibility(View.GONE);
		}
	}

	/**
	 * Loads the url and shows the image. A tap on it reaches listeners as CLICK_RIGHT.
	 */
	public void setRightImage(String url) {
		if (rightImage != null) {
			rightImage.loadImage(url);
			rightImage.setVisibility(View.VISIBLE);
		}
	}

	public void setCenterText(String text) {
		this.centerTitle.setText(text);
	}

	public void setCenterTextColor(int color) {
		this.centerTitle.setTextColor(color);
	}

	public void setCenterTextColorStates(ColorStateList color_pkg) {
		this.centerTitle.setTextColor(color_pkg);
	}

	public void setButtonVisibility(int leftVisibility, int rightVisibility) {
		setButtonsVisibility(leftVisibility, rightVisibility);
	}

	public void setShowButtons(int leftVisibility, int rightVisibility) {
		setButtonsVisibility(leftVisibility, rightVisibility);
	}

	/** Title size in sp and the visibility of the right button. */
	public void setTitleStyle(int titleSize, int rightVisibility) {
		if (titleSize > 0) {
			centerTitle.setTextSize(titleSize);
		}
		rightButton.setVisibility(rightVisibility);
	}

	public void setCenterTitle(String title) {
		centerTitle.setText(title);
	}

	public void setCenterTextSize(float size) {
		centerTitle.setTextSize(size);
	}

	public void setTitleColor(int color) {
		centerTitle.setTextColor(color);
	}

	public void setSubtitle(String title) {
		setSubTitle(title);
	}

	public void setShowBack(boolean show) {
		// INVISIBLE rather than GONE, so the left button keeps its space in the layout.
		leftButton.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
	}

	public void setRightVisible(boolean visible) {
		// GONE frees the button's space, unlike setShowBack.
		rightButton.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void setRightButtonVisible(boolean visible) {
		setRightVisible(visible);
	}

	public void setRightButtonText(String text) {
		// Also shows the button, even after setRightVisible(false).
		rightButton.setText(text);
		rightButton.setVisibility(View.VISIBLE);
	}

	/** The image is drawn left of the right button's text; 0 removes it. */
	public void setRightButtonImage(int iconId) {
		setRightIcon(iconId);
	}

	public void setRightIconVisible(boolean visible) {
		rightImage.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	/**
	 * Returns the same view as getRightButton.
	 */
	public TextView getRightTextView() {
		return rightButton;
	}

	public TextView getRightButton() {
		return rightButton;
	}

	public TextView getCenterTitle() {
		return centerTitle;
	}

	public View getTitleLayout() {
		return titleLayout;
	}
}
