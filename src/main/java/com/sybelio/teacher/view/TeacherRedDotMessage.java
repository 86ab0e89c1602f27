/*
 * Shows a message icon with a count badge; both views are found by id after inflation, and
 * setMessageCount hides the badge at zero and otherwise shows the count.
 */
package com.sybelio.teacher.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sybelio.teacher.R;

public class TeacherRedDotMessage extends RelativeLayout {

	public interface CountListener{
		public void onCountChanged(int count);
	}
	
	private ImageView iconView;
	
	private TextView numberView;
	
	public TeacherRedDotMessage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TeacherRedDotMessage(Context context) {
		super(context,null);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		iconView = (ImageView)findViewById(R.id.icon_message);
		numberView = (TextView)findViewById(R.id.message_num);
	}
	
	public void setClickListener(OnClickListener listener){
		this.setOnClickListener(listener);
	}
	
	/**
	 * Must run after inflation, since numberView is set only in onFinishInflate.
	 */
	public void setMessageCount(int count){
		if (count == 0) {
			numberView.setVisibility(View.GONE);
		} else {
			// Counts above 99 show as 99, so 150 gives "99"; negative counts are shown unchanged.
			int tempcount = count > 99? 99 : count;
			numberView.setText("" + tempcount);
			numberView.setVisibility(View.VISIBLE);
		}
		
	}
}
