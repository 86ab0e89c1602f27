/*
 * Shows the answer and explanation for one question in a web page. It keeps the load parameters
 * from its arguments and makes the inherited title view visible. Once the page reports it has
 * loaded, it passes those parameters unchanged to the page's detail-initialising function.
 */
package com.sybelio.teacher.primaryschool.sethomework;

import android.os.Bundle;
import android.view.View;

import com.sybelio.app.EventCenter;
import com.sybelio.teacher.fragment.TeacherCommonWebViewFragment;
import com.sybelio.teacher.webkit.WebCallDispatcher;
import com.sybelio.teacher.webkit.WebCommand;

/**
 * 答案详解Fragment
 * 
 */
public class PrimaryTeacherQuestionDetailFragment extends TeacherCommonWebViewFragment
	implements EventCenter.EventListener {
    @Override
    public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	isCustomPage = true;

	if (getArguments() != null) {
	    // Overwrites whatever loadParams held after super.onCreate; a missing key leaves it null.
	    loadParams = getArguments().getString("key_load_params");
	}

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
	super.onViewCreated(view, savedInstanceState);
	view.setOnTouchListener(new QuestionDetailTouchListener(this));
	titleView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {
	super.onResume();
    }

    @Override
    public void onHandleEvent(EventCenter.Event event) {
    }

    @Override
    protected void onPageLoaded() {
	loadDetail();
    }

    /**
     * 加载答案详情
     */
    private void loadDetail() {
	try {
	    // The call is skipped if the fragment is detached or the page has not finished loading;
	    // bridge exceptions are ignored.
	    if (isAdded() && isPageFinished) {
		WebCallDispatcher.callJsFunction(webView, WebCommand.initDetail, new String[] { loadParams });
	    }
	} catch (Exception e) {
	}
    }

    @Override
    public void release() {
	super.release();
    }

    @Override
    public void onDestroyView() {
	super.onDestroyView();
    }
}
