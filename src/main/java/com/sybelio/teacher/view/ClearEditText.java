/*
 * Keeps a clear icon in the right compound-drawable slot only while the field has focus and holds
 * text, and empties the field when a touch is released over that slot. The constructor takes the
 * view's own focus listener for itself. Focus changes and text changes therefore both end in
 * setClearIconVisible, which swaps only the right drawable and keeps the other three. A listener
 * set from outside is stored and called after the icon has been updated.
 */
package com.sybelio.teacher.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.sybelio.teacher.R;

/**
 * Input field with a clear icon at its right end: the icon shows while the field has focus and
 * holds text, and a tap on it empties the field.
 */
public class ClearEditText extends EditText implements View.OnFocusChangeListener, TextWatcher {

	private Drawable clearDrawable;
	private boolean hasFocus;
	private OnFocusChangeListener extraFocusListener;

	public ClearEditText(Context context) {
		this(context, null);
	}

	public ClearEditText(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.editTextStyle);
	}

	public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Slot 2 is the right drawable; one given in XML becomes the clear icon, otherwise the
		// teacher default is loaded.
		clearDrawable = getCompoundDrawables()[2];
		if (clearDrawable == null) {
			clearDrawable = getResources().getDrawable(R.drawable.teacher_edit_clear_icon);
		}
		// setCompoundDrawables uses the drawable's own bounds, so they are set once here to its
		// intrinsic size.
		clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
		setClearIconVisible(false);
		// super is called because the override below only stores the listener; this registration
		// is what keeps the icon logic running.
		super.setOnFocusChangeListener(this);
		addTextChangedListener(this);
	}

	@Override
	public void setOnFocusChangeListener(OnFocusChangeListener l) {
		// The clear icon keeps its own focus handling; the caller's listener is called after it.
		extraFocusListener = l;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
			// The tap counts when x lies between the start of the right padding plus icon and the
			// plain right padding; e.g. width 300, total right padding 60, padding 12 gives 240 <
			// x < 288.
			boolean onIcon = event.getX() > (getWidth() - getTotalPaddingRight())
					&& event.getX() < (getWidth() - getPaddingRight());
			if (onIcon) {
				setText("");
			}
		}
		// The event still goes to EditText, so the tap also gets the normal cursor and focus
		// handling.
		return super.onTouchEvent(event);
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		this.hasFocus = hasFocus;
		setClearIconVisible(hasFocus && getText().length() > 0);
		if (extraFocusListener != null) {
			extraFocusListener.onFocusChange(v, hasFocus);
		}
	}

	public void setClearIconVisible(boolean visible) {
		Drawable right = visible ? clearDrawable : null;
		setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int count, int after) {
		// hasFocus mirrors the last focus change, so text set while unfocused leaves the icon
		// hidden.
		if (hasFocus) {
			setClearIconVisible(s.length() > 0);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
