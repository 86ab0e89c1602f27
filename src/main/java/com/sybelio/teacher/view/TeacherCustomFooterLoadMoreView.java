/*
 * A list footer that switches between hidden, a tap-to-load-more text, and a spinning progress
 * view. The children are found in onFinishInflate, so setStatus and setProgressColor work only on
 * a view inflated from a layout with those ids. The spinner is started when the loading row is
 * shown and stopped when the tap text replaces it.
 */
package com.sybelio.teacher.view;

import android.content.Context;
import android.graphics.LightingColorFilter;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sybelio.views.CustomProgressBar;
import com.sybelio.teacher.R;

public class TeacherCustomFooterLoadMoreView extends LinearLayout {

	public enum LoadMoreStatus {
		enLoadMoreStatusHide, enLoadMoreStatusLoading, enLoadMoreStatusClick
	}

	private View loadingView = null;

	private TextView loadMoreText = null;

	private CustomProgressBar progressBar;

	public TeacherCustomFooterLoadMoreView(Context context) {
		super(context);
	}

	public TeacherCustomFooterLoadMoreView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initViews();
	}

	private void initViews() {
		progressBar = (CustomProgressBar) findViewById(R.id.teacher_custom_footer_load_more_loading_progress);
		progressBar.setIndeterminateDrawable(progressBar.getIndeterminateDrawable());
		loadingView = findViewById(R.id.teacher_custom_footer_load_more_loading);
		loadMoreText = (TextView) findViewById(R.id.teacher_custom_footer_load_more);
	}

	public void setStatus(LoadMoreStatus status) {
		switch (status) {
		case enLoadMoreStatusHide:
			// Hiding does not stop the spinner; only the Click state calls stopSpin.
			setVisibility(View.GONE);
			break;
		case enLoadMoreStatusClick:
			setVisibility(View.VISIBLE);
			loadMoreText.setVisibility(View.VISIBLE);
			loadingView.setVisibility(View.GONE);
			progressBar.stopSpin();
			break;
		case enLoadMoreStatusLoading:
			setVisibility(View.VISIBLE);
			loadMoreText.setVisibility(View.GONE);
			loadingView.setVisibility(View.VISIBLE);
			progressBar.startSpin();
		// Loading has no break and falls into default, which only breaks, so nothing more runs.
		default:
			break;
		}

	}

	public void setProgressColor(int color) {
		// Does nothing until onFinishInflate has found the progress bar.
		if (progressBar != null) {
			Drawable intermediateDrawable = progressBar.getIndeterminateDrawable();
			// With a multiply of 0 and the given add color, every pixel's RGB becomes that color
			// while alpha is kept, so the spinner is drawn in one flat color; for example,
			// 0x3399FF turns every pixel to 0x3399FF at its own alpha.
			LightingColorFilter lightColor = new LightingColorFilter(0, color);
			intermediateDrawable.setColorFilter(lightColor);
			progressBar.setIndeterminateDrawable(intermediateDrawable);
		}
	}
}
