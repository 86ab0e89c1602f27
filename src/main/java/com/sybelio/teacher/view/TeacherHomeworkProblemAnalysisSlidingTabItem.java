/*
 * A tab cell with a name text and an optional title image, filled either by the single setters or
 * all at once from a GifAnimationParams. setTabInfo stores the params and applyTabInfo maps their
 * fields onto the two children. endY is used as the image's visibility, endX as its image
 * resource, startY as a color state list resource, title as the name, and duration as a background
 * drawable resource unless startX is 1.
 */
package com.sybelio.teacher.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.sybelio.teacher.R;

public class TeacherHomeworkProblemAnalysisSlidingTabItem extends FrameLayout {

	private TextView nameView;

	private ImageView titleImage;

	private GifAnimationParams tabInfo;

	public TeacherHomeworkProblemAnalysisSlidingTabItem(Context context) {
		this(context, null);
	}

	public TeacherHomeworkProblemAnalysisSlidingTabItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		View rootView = LayoutInflater.from(context).inflate(R.layout.teacher_homework_problem_analysis_sliding_tab_item, this, true);
		nameView = (TextView) rootView.findViewById(R.id.teacher_homework_tab_student_name);
		titleImage = (ImageView) rootView.findViewById(R.id.teacher_homework_tab_title_image);		
	}

	public void setName(String name) {
		nameView.setText(name);
	}

	public void setNameBackground(int resId) {
		nameView.setBackgroundResource(resId);
	}

	public void setNameColor(int resId) {
		// The value is passed to setTextColor as an ARGB color value.
		nameView.setTextColor(resId);
	}

	public void setImageBackground(int resId) {
		// Makes the image visible every time, even if applyTabInfo hid it.
		titleImage.setVisibility(View.VISIBLE);
		titleImage.setBackgroundResource(resId);
	}

	public GifAnimationParams getTabInfo() {
		return tabInfo;
	}

	public void setTabInfo(GifAnimationParams tabInfo) {
		this.tabInfo = tabInfo;
		// tabInfo must not be null, because applyTabInfo reads its fields right away.
		applyTabInfo();
	}

	private void applyTabInfo() {
		// endY goes straight to setVisibility, so it must hold View.VISIBLE, INVISIBLE or GONE;
		// the image resource is set only when it is VISIBLE.
		titleImage.setVisibility(tabInfo.endY);
		if (tabInfo.endY == View.VISIBLE) {
			titleImage.setImageResource(tabInfo.endX);
		}
		nameView.setText(tabInfo.title);
		nameView.setTextColor(getResources().getColorStateList(tabInfo.startY));
		// When startX is 1, the name loses its background and is limited to two lines at most 4
		// ems wide, ending in an ellipsis; those limits stay in place on later calls. Any other
		// value uses duration as a drawable resource id.
		if(tabInfo.startX != 1){
			nameView.setBackgroundDrawable(getResources().getDrawable(tabInfo.duration));	
		}else{
			nameView.setBackgroundDrawable(null);
			nameView.setMaxEms(4);
			nameView.setLines(2);
			nameView.setEllipsize(TextUtils.TruncateAt.END);
		}
	}

}
