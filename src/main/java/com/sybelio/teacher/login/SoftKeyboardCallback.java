/*
 * Adjusts the login screen for the soft keyboard: on open it posts a scroll to an offset equal to
 * the keyboard height and hides the forget, register and divider views; on close it shows them
 * again.
 */
package com.sybelio.teacher.login;

import android.view.View;

import com.sybelio.teacher.view.SoftKeyBoardSatusView;

class SoftKeyboardCallback implements
		SoftKeyBoardSatusView.KeyboardListener {

	final TeacherLoginActivity activity;

	SoftKeyboardCallback(TeacherLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSizeChange(int w, int h, int oldw, int oldh) {
	}

	@Override
	public void onKeyboardOpen(int keyboardHeightInPx) {

		// Posting defers the scroll to the view's message queue instead of scrolling inside the
		// keyboard callback.
		activity.scrollView.post(new ScrollRunnable(this, keyboardHeightInPx));

		// 编辑中隐藏部分控件
		activity.forgetButton.setVisibility(View.INVISIBLE);
		activity.registerButton.setVisibility(View.INVISIBLE);
		activity.dividerView.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onKeyboardClose(int keyboardHeightInPx) {
		// 编辑结束后恢复显示
		activity.forgetButton.setVisibility(View.VISIBLE);
		activity.registerButton.setVisibility(View.VISIBLE);
		activity.dividerView.setVisibility(View.VISIBLE);
	}

}
