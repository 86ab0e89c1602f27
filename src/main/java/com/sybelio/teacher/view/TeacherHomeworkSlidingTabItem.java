/*
 * One tab cell of a sliding tab strip. It inflates its own layout holding a title text and an
 * optional icon, and renders a TabItem given through setTabData. The single-purpose setters can
 * then override the title, colors or icon background.
 */
package com.sybelio.teacher.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.sybelio.teacher.R;

public class TeacherHomeworkSlidingTabItem extends FrameLayout {

	private TextView titleText;
	/**
	 * 标题图标
	 */
	private ImageView titleImage;
	
	private TabItem tabData;

	public TeacherHomeworkSlidingTabItem(Context context) {
		// Passes null attributes so that both constructors go through the inflating one.
		this(context, null);
	}

	public TeacherHomeworkSlidingTabItem(Context context, AttributeSet attrs) {
		super(context, attrs);

		// 渲染布局
		LayoutInflater mLayoutInflater = LayoutInflater.from(context);
		// With attachToRoot set to true, the inflated children are added directly to this
		// FrameLayout, and the returned view is this layout itself.
		View layout = mLayoutInflater.inflate(
				R.layout.teacher_homework_sliding_tab_item, this, true);
		// 标题
		titleText = (TextView) layout
				.findViewById(R.id.teacher_homework_tab_student_name);
		// 标题图标
		titleImage = (ImageView) layout
				.findViewById(R.id.teacher_homework_tab_title_image);
	}

	public void setTitle(String title) {
		titleText.setText(title);
	}

	public void setTitleBackground(int drawableResId) {
		titleText.setBackgroundResource(drawableResId);
	}

	public void setTitleTextColor(int color) {
		titleText.setTextColor(color);
	}

	/**
	 * Also makes the icon visible, since applyTabData may have hidden it.
	 */
	public void setImageBackground(int drawableResId) {
		titleImage.setVisibility(VISIBLE);
		titleImage.setBackgroundResource(drawableResId);
	}

	public TabItem getTabData() {
		return tabData;
	}

	public void setTabData(TabItem tabData) {
		this.tabData = tabData;
		applyTabData();
	}

	/**
	 * tabData must be non-null. The icon image is set only when the icon is visible. The text
	 * color resource is loaded as a color state list. Type 1 removes the title background, and any
	 * other type applies backgroundResId.
	 */
	private void applyTabData() {
		titleImage.setVisibility(tabData.imageVisibility);
		if (tabData.imageVisibility == View.VISIBLE) {
			titleImage.setImageResource(tabData.imageResId);
		}
		titleText.setText(tabData.title);
		titleText.setTextColor(getResources().getColorStateList(tabData.textColorResId));
		if(tabData.type != 1){
			titleText.setBackgroundDrawable(getResources().getDrawable(tabData.backgroundResId));
		}else{
			titleText.setBackgroundDrawable(null);
		}
	}

}
