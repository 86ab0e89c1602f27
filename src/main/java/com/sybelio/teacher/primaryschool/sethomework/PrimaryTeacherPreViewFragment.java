/*
 * Shows the selected homework questions in a web page. On creation it adds the current homework
 * type to the JSON load parameters. On view creation it sets up a header titled for preview with a
 * remove-all button. It answers page calls for the selected questions and for opening a question.
 * Each resume asks the page to refresh its state once loading has finished, and remove-all goes
 * through a confirmation dialog that is built once and reused.
 */
package com.sybelio.teacher.primaryschool.sethomework;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.sybelio.app.EventCenter;
import com.sybelio.teacher.R;
import com.sybelio.teacher.fragment.TeacherCommonWebViewFragment;
import com.sybelio.teacher.manager.TeacherDataManager;
import com.sybelio.teacher.view.DialogUtils;
import com.sybelio.teacher.view.TeacherCommonHeaderView;
import com.sybelio.teacher.webkit.WebCallDispatcher;
import com.sybelio.teacher.webkit.WebCommand;
import com.sybelio.utils.StringUtils;

import org.json.JSONObject;

/**
 * 布置作业预览fragment
 * 
 * 
 */
public class PrimaryTeacherPreViewFragment extends TeacherCommonWebViewFragment implements EventCenter.EventListener {
    private TeacherCommonHeaderView headerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	isCustomPage = true;
	buildParams();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
	super.onViewCreated(view, savedInstanceState);
	view.setOnTouchListener(new PreviewTouchListener(this));
	headerView = (TeacherCommonHeaderView) view.findViewById(R.id.teacher_base_webvew_title);
	headerView.setButtonVisibility(0, 0);
	headerView.getRightButton().setText("全部移除");
	headerView.getRightButton().setTextColor(0xFFF07347);
	headerView.setTitle("题目预览");
	headerView.setOnButtonClickListener(new PreviewHeaderClickListener(this));
    }

    private void buildParams() {
	JSONObject jsonObject = new JSONObject();
	try {
	    // Empty parameters start from a blank object, so the result then holds only
	    // view_homework_type. If loadParams is not valid JSON, the exception is swallowed and
	    // loadParams keeps its original text.
	    if (!StringUtils.isEmpty(loadParams)) {
		jsonObject = new JSONObject(loadParams);
	    }
	    jsonObject.put("view_homework_type", TeacherDataManager.getInstance().getHomeworkType());
	    loadParams = jsonObject.toString();
	} catch (Exception e) {

	}

    }

    Dialog removeAllDialog;

    final void showRemoveAllDialog() {
	// Created once per fragment; the isShowing check stops a second show while it is still open.
	if (removeAllDialog == null) {
	    removeAllDialog = DialogUtils.createConfirmDialog(getActivity(), "", "此操作会取消所有已选题目，确认移除全部？",
		    new RemoveAllConfirmListener(this), new RemoveAllCancelListener(this), false, "全部移除", "取消");
	}
	if (!removeAllDialog.isShowing()) {
	    removeAllDialog.show();
	}
    }

    @Override
    public void onHandleEvent(EventCenter.Event event) {

    }

    @Override
    public void onResume() {
	super.onResume();
	refreshWebState();
    }

    @Override
    protected void onPageLoaded() {
    }

    /**
     * 获取作业数据
     */
    @Override
    public String getselectdata2(String params) {
	// Non-empty params select a subset through getSelectedQuestions; null or empty params return
	// every selected question.
	return !StringUtils.isEmpty(params) ? TeacherDataManager.getInstance().getSelectedQuestions(params).toString()
		: TeacherDataManager.getInstance().getAllSelectedQuestions().toString();
    }

    /**
     * 预览题目
     */
    @Override
    public void viewQuestion2(String params) {
	super.viewQuestion2(params);
	// Skipped when the fragment is detached, because getActivity would then be null; the runnable
	// carries the handling onto the UI thread.
	if (isAdded()) {
	    getActivity().runOnUiThread(new ViewQuestionRunnable(this, params));
	}
    }

    /**
     * 刷新状态
     */
    private void refreshWebState() {
	try {
	    // The call is skipped before the page has finished loading, and any exception from the
	    // bridge call is ignored.
	    if (isAdded() && isPageFinished) {
		WebCallDispatcher.callJsFunction(webView, WebCommand.refreshState, new String[0]);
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
