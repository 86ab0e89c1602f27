/*
 * A message button with an image and an optional tag label, measured so that its width equals
 * ratio times its height. The image and tag can be set before or after inflation. Each setter
 * stores the value and applies it at once if the child view exists, and onFinishInflate applies
 * any stored value.
 */
package com.sybelio.teacher.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sybelio.teacher.R;
import com.sybelio.utils.StringUtils;

public class TeacherMessageBtnView extends RelativeLayout {

	private ImageView messageButton;

	private TextView tagText;

	private String tagContent;

	private float ratio = 1.8f;// 宽度是高度的ratio倍

	/**
	 * A value of -1 means no image has been set, which leaves whatever image the layout declares.
	 */
	private int buttonImageRes = -1;

	public TeacherMessageBtnView(Context context) {
		this(context, null);
	}

	public TeacherMessageBtnView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);

		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		// Example with ratio 1.8: an exact width of 180 gives a height of (int)(180 / 1.8 + 0.5) =
		// 100, and an exact height of 100 gives a width of 180. If neither size is exact, both are
		// kept as given, and the result is always passed on as exact.
		if (widthMode == MeasureSpec.EXACTLY) {
			// width已经确定，强制控件高度为宽度/ratio
			heightSize = (int) (widthSize / ratio + 0.5f);
		} else if (heightMode == MeasureSpec.EXACTLY) {
			// 高度已经确定，强制控件宽度为高度*ratio
			widthSize = (int) (heightSize * ratio + 0.5f);
		}
		super.onMeasure(MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.EXACTLY));
	}

	@Override
	protected void onFinishInflate() {

		// 初始化view
		messageButton = (ImageView)findViewById(R.id.teacher_message_btn);
		if (buttonImageRes != -1) {
			messageButton.setImageResource(buttonImageRes);
		}

		tagText = (TextView) findViewById(R.id.teacher_message_tag);
		if(!StringUtils.isEmpty(tagContent)){
			tagText.setText(tagContent);
			tagText.setVisibility(VISIBLE);
		}else{
			tagText.setVisibility(GONE);
		}
		
		super.onFinishInflate();
	}

	public void setTagContent(String content) {
		if (tagText != null) {
			if(!StringUtils.isEmpty(content)){
				tagText.setText(content);
				tagText.setVisibility(VISIBLE);
			}else{
				tagText.setVisibility(GONE);
			}
		} 
		this.tagContent = content;
	}

	public void setButtonImageRes(int res) {
		if (messageButton != null && res != -1) {
			messageButton.setImageResource(res);
		} 
		this.buttonImageRes = res;
	}

}
