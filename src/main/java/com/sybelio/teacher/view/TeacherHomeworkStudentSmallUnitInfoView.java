/*
 * Wraps a single detail label for a student's small unit, forwarding text, color, background and a
 * top icon to the inflated text view. It also keeps an int tag for callers that does not affect
 * drawing.
 */
package com.sybelio.teacher.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sybelio.teacher.R;

public class TeacherHomeworkStudentSmallUnitInfoView extends LinearLayout {
	
	private TextView detailText;
	
	private int detailTag; //标示
	
	public TeacherHomeworkStudentSmallUnitInfoView(Context context){
		this(context, null);
	}
	
	public TeacherHomeworkStudentSmallUnitInfoView(Context context, AttributeSet attrs){
		super(context, attrs);
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.teacher_layout_item_student_small_unit_info, this, true);
		bindViews(view);
	}
	
	private void bindViews(View view){
		detailText = (TextView)view.findViewById(R.id.teacher_homework_student_info_detail);
	}
	
	public void setDetailText(String text){
		detailText.setText(text);
	}
	
	public void setDetailTextColor(int color){
		detailText.setTextColor(color);
	}
	
	public void setDetailBackground(Drawable drawable){
		detailText.setBackgroundDrawable(drawable);
	}

	/**
	 * An icon above the text; 0 shows none.
	 */
	public void setDetailIcon(int iconRes) {
		// The icon goes in the top compound slot at its intrinsic size. Passing 0 for the other
		// three slots clears any left, right or bottom drawables.
		detailText.setCompoundDrawablesWithIntrinsicBounds(0, iconRes, 0, 0);
	}

	public int getDetailTag() {
		return detailTag;
	}

	public void setDetailTag(int detailTag) {
		this.detailTag = detailTag;
	}
	
}
