/*
 * Web-view fragment that shows one question's detail and passes its load parameters to the page
 * once the page has rendered. It takes loadParams and a header flag from its arguments, and uses
 * that flag to show or hide the base class's header.
 */
package com.sybelio.teacher.homework.normal.set.primary;

import android.os.Bundle;
import android.view.View;

import com.sybelio.app.EventCenter.Event;
import com.sybelio.app.EventCenter.EventListener;
import com.sybelio.teacher.module.webkit.JsEventType;
import com.sybelio.teacher.module.webkit.NativeJsInvoker;
import com.sybelio.teacher.module.webview.TeacherCommonWebViewFragment;

public class PrimaryTeacherQuestionDetailFragment extends TeacherCommonWebViewFragment implements EventListener {

	private boolean showTitle = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isTimeoutEnabled = true;
		if (getArguments() != null) {
			Bundle arguments = getArguments();
			loadParams = arguments.getString("key_load_params");
			// getBoolean returns false when the key is missing, so the true default holds only
			// when there are no arguments at all.
			showTitle = arguments.getBoolean("key_show_title");
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		view.setOnTouchListener(new QuestionDetailTouchConsumer(PrimaryTeacherQuestionDetailFragment.this));
		if (showTitle) {
			headerView.setVisibility(View.VISIBLE);
		} else {
			headerView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onEvent(Event event) {

	}

	@Override
	protected void onPageRendered() {
		registerEventListeners();
	}

	// 通知页面加载题目详情
	private void registerEventListeners() {
		try {
			if (this.isAdded()) {
				// Sends loadParams as the single argument of initViewDetail, only while attached;
				// any exception is ignored.
				NativeJsInvoker.callJs(webView, JsEventType.initViewDetail, new String[] { loadParams });
			}
		} catch (Exception e) {
		}

	}

	@Override
	public void handleBack() {
		super.handleBack();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

}
