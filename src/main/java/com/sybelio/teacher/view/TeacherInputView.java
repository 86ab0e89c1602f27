/*
 * Pairs an icon with a clearable text field and a divider line. All three are found by id once
 * inflation finishes, and a text watcher that is handed this view is attached to the field.
 * Getters expose the icon and the field so callers can configure them directly.
 */
package com.sybelio.teacher.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.sybelio.teacher.R;

public class TeacherInputView extends RelativeLayout {

	private ImageView iconView;

	private ClearEditText inputText;

    private View dividerLine;
    
	public TeacherInputView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		iconView = (ImageView) findViewById(R.id.teacher_input_view_image);
		inputText = (ClearEditText) findViewById(R.id.teacher_input_view_tx);
        dividerLine = findViewById(R.id.divider_line);

        inputText.addTextChangedListener(new InputTextColorWatcher(this));
	}

	/**
	 * Switches the field's text between two fixed colors depending on focus. The method is
	 * package-private, so only classes in this package can call it.
	 */
	void setTextColorByFocus(boolean hasFocus) {
		if (hasFocus) {
			inputText.setTextColor(0xffc5cdd1);
		} else {
			inputText.setTextColor(0xff595757);
		}
	}

	public ClearEditText getInputText() {
		return inputText;
	}

	/**
	 * Replaces only the stored reference; the field in the layout and its attached watcher stay as
	 * they were.
	 */
	public void setInputText(ClearEditText inputText) {
		this.inputText = inputText;
	}

	public ImageView getIconView() {
		return iconView;
	}

	public void setInputMargins(int marginLeft, int marginTop, int marginRight, int marginBottom) {
		if (inputText != null) {
			// The cast requires the field's parent to be a LinearLayout; any other parent type
			// throws ClassCastException.
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) inputText.getLayoutParams();
			params.leftMargin = marginLeft;
			params.topMargin = marginTop;
			params.rightMargin = marginRight;
			params.bottomMargin = marginBottom;
			inputText.setLayoutParams(params);
		}
	}

	public void setIconView(ImageView iconView) {
		this.iconView = iconView;
	}

	public void setIconVisibility(int visibility) {
		iconView.setVisibility(visibility);
	}

    public void setDividerVisibility(int visibility){
        dividerLine.setVisibility(visibility);
    }
}
