/*
 * A tab cell holding a title text and an optional image. It has setters for the title's text,
 * size, colours and layout size, and for the backgrounds of the image and of the whole cell.
 */
package com.sybelio.teacher.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.sybelio.teacher.R;

public class SlidingTabItem extends FrameLayout {
	
	private View rootView;
	private TextView titleText;
	private ImageView imageView;

	public SlidingTabItem(Context context) {
		this(context, null);
	}
	
	public SlidingTabItem(Context context, AttributeSet attrs){
		super(context, attrs);
		
		rootView = LayoutInflater.from(context).inflate(R.layout.teacher_homework_sliding_tab_item, this, true);
		titleText = (TextView)rootView.findViewById(R.id.teacher_homework_tab_student_name);
		imageView = (ImageView)rootView.findViewById(R.id.teacher_homework_tab_title_image);
	}
	
	public void setTitle(String title){
		titleText.setText(title);
	}
	
	public void setTitleBackground(int resource){
		titleText.setBackgroundResource(resource);
	}
	
	public void setTitleTextColor(int color){
		titleText.setTextColor(color);
	}
	
	/**
	 * Setting an image background also makes the image visible, so callers need not call
	 * setImageVisibility as well.
	 */
	public void setImageBackground(int resource){
		setImageVisibility(View.VISIBLE);
		imageView.setBackgroundResource(resource);
	}
	
	public void setImageVisibility(int visibility){
		imageView.setVisibility(visibility);
	}

	/**
	 * Both sizes are raw pixels. The title's existing params are edited in place and then
	 * reapplied to trigger a new layout.
	 */
	public void setTitleLayout(int widthPx, int heightPx) {
		ViewGroup.LayoutParams lp = titleText.getLayoutParams();
		lp.width = widthPx;
		lp.height = heightPx;
		titleText.setLayoutParams(lp);
	}

	/**
	 * TextView.setTextSize(float) reads the value as sp.
	 */
	public void setTitleTextSize(float size){
		titleText.setTextSize(size);
	}
	
	/**
	 * Takes the resource id of a drawable and applies it to the inflated root rather than to this
	 * FrameLayout itself.
	 */
	public void setRootBackground(int resource){
		rootView.setBackgroundDrawable(getResources().getDrawable(resource));
	}
}
