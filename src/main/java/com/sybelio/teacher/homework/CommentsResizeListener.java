/*
 * Turns layout size changes into handler message 1 for the comments activity.
 */
package com.sybelio.teacher.homework;

import android.os.Message;

import com.sybelio.teacher.view.ResizeRelativeLayout;

class CommentsResizeListener implements ResizeRelativeLayout.SizeChangeListener {
	final TeacherSetCommentsActivity activity;

	CommentsResizeListener(TeacherSetCommentsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSizeChange(int w, int h, int oldw, int oldh) {
		// arg1 is 2 when the height shrinks, for example from 800 to 500, and 1 otherwise,
		// including an unchanged or growing height.
		int status = 0;
		if (h < oldh) {
			status = 2;
		} else {
			status = 1;
		}
		Message message = new Message();
		message.what = 1;
		message.arg1 = status;
		activity.handler.sendMessage(message);
	}

}
