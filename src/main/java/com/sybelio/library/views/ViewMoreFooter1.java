/*
 * Inflates base_view_more_footer into this RelativeLayout, keeps references to its four buttons,
 * and schedules or removes autoHideTask on a main-looper Handler from setVisibility.
 */
package com.sybelio.library.views;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.sybelio.log.Logger;
import com.sybelio.library.R;

/**
 * Footer with four buttons. Whenever it becomes visible a task is posted after a short delay;
 * the task is cancelled when the footer is hidden.
 */
public class ViewMoreFooter1 extends RelativeLayout {

	Logger logger = new Logger("ViewMoreFooter1");
	View moreButton1;
	View moreButton2;
	View moreButton3;
	View moreButton4;
	private static final int DELAY_MS = 800;
	/**
	 * The task is built with this footer, and the same instance is posted and removed, which is
	 * what lets removeCallbacks find it.
	 */
	Runnable autoHideTask = new ViewMoreFooterTask(this);
	Handler handler;

	public ViewMoreFooter1(final Context context) {
		super(context);
		initViews();
	}

	public ViewMoreFooter1(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	private void initViews() {
		// Bound to the main looper, so the task runs on the UI thread whichever thread builds the
		// view.
		handler = new Handler(Looper.getMainLooper());
		LayoutInflater.from(getContext()).inflate(R.layout.base_view_more_footer, this);
		moreButton1 = findViewById(R.id.base_view_more_btn1);
		moreButton2 = findViewById(R.id.base_view_more_btn2);
		moreButton3 = findViewById(R.id.base_view_more_btn3);
		moreButton4 = findViewById(R.id.base_view_more_btn4);
	}

	@Override
	public void setVisibility(final int visibility) {
		super.setVisibility(visibility);
		switch (visibility) {
		case VISIBLE:
			// Removing first restarts the 800 ms delay on each VISIBLE call instead of queuing
			// several copies.
			handler.removeCallbacks(autoHideTask);
			handler.postDelayed(autoHideTask, DELAY_MS);
			break;
		case GONE:
		case INVISIBLE:
			handler.removeCallbacks(autoHideTask);
			break;
		}
	}
}
