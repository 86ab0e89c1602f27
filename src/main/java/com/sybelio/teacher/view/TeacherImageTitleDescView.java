/*
 * Holds an image, a title and a description, which are found by id once inflation finishes. Each
 * setter does nothing if it is called before then, because its view is still null.
 */
package com.sybelio.teacher.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sybelio.teacher.R;

public class TeacherImageTitleDescView extends RelativeLayout {

	private ImageView imageView;
	private TextView titleView;
	private TextView descView;
	
	public TeacherImageTitleDescView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TeacherImageTitleDescView(Context context) {
		// Passes null attributes, so this constructor behaves like the two-argument one with no
		// XML attributes.
		super(context, null);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		imageView = (ImageView)findViewById(R.id.teacher_layout_image);
		titleView = (TextView)findViewById(R.id.teacher_layout_title);
		descView = (TextView)findViewById(R.id.teacher_layout_desc);
	}

	public void setImage(int resId){
		if(imageView != null){
			imageView.setImageResource(resId);
		}
	}
	
	public void setTitle(String title){
		if(titleView != null){
			titleView.setText(title);
		}
	}
	
	public void setDesc(String desc){
		if(descView != null){
			descView.setText(desc);
		}
	}
	
}
