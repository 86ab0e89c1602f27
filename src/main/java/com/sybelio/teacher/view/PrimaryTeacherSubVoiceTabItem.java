/*
 * A sub-tab cell with a name, an image and two spacer views, one on either side. Callers set the
 * text, the image resource, the spacer widths and a position tag after construction.
 */
package com.sybelio.teacher.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sybelio.teacher.R;

public class PrimaryTeacherSubVoiceTabItem extends RelativeLayout {

	private View rootView;
	private TextView nameText;
	private ImageView imageView;
	private View leftMargin;
	private View rightMargin;

	public PrimaryTeacherSubVoiceTabItem(Context context){
		this(context, null);
	}
	
	public PrimaryTeacherSubVoiceTabItem(Context context, AttributeSet attrs) {
		super(context, attrs);

		rootView = LayoutInflater.from(context).inflate(
				R.layout.primary_teacher_sub_voice_tab_item, this, true);
		nameText = (TextView) rootView
				.findViewById(R.id.primary_teacher_sub_voice_tab_name);
		imageView = (ImageView) rootView
				.findViewById(R.id.primary_teacher_sub_voice_tab_image);
		leftMargin = rootView.findViewById(R.id.primary_teacher_sub_voice_left_margin);
		rightMargin = rootView.findViewById(R.id.primary_teacher_sub_voice_right_margin);
	}
	
	public void setName(String name){
		nameText.setText(name);
	}

	/**
	 * left and right are pixel widths for the spacer views. The height is pinned to 1 px, so the
	 * spacers add width only. Both spacers must already have layout params from the inflated
	 * layout.
	 */
	public void setMargins(int left, int right) {
		ViewGroup.LayoutParams lp = leftMargin.getLayoutParams();
		lp.width = left;
		lp.height = 1;
		leftMargin.setLayoutParams(lp);

		lp = rightMargin.getLayoutParams();
		lp.width = right;
		lp.height = 1;
		rightMargin.setLayoutParams(lp);
	}
	
	public void setImage(int resourceId){
		if(imageView != null){
			imageView.setImageResource(resourceId);
		}
	}

	/**
	 * The same position is tagged on the cell, its image and its name, so whichever view receives
	 * a click can read the index back with getTag.
	 */
	public void setItemTag(int position){
		setTag(position);
		imageView.setTag(position);
		nameText.setTag(position);
	}
}
