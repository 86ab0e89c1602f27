/*
 * Web-view fragment that renders the question preview inside PrimaryTeacherPreViewActivity and
 * answers calls from the page. Before loading, it adds the current homework type to loadParams and
 * styles its own header with a remove-all button. Each time it resumes, it asks the page to
 * refresh its homework state. The page can fetch the selected question data through getselectdata
 * and open a question's detail through viewQuestion. scheduleLoadTimeout shows the confirmation
 * for removing every selected question.
 */
package com.sybelio.teacher.homework.normal.set.primary;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.sybelio.app.EventCenter.Event;
import com.sybelio.app.EventCenter.EventListener;
import com.sybelio.teacher.R;
import com.sybelio.teacher.data.HomeworkDataStore;
import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.teacher.module.webkit.JsEventType;
import com.sybelio.teacher.module.webkit.NativeJsInvoker;
import com.sybelio.teacher.module.webview.TeacherCommonWebViewFragment;
import com.sybelio.teacher.view.TeacherCommonHeaderView;
import com.sybelio.teacher.view.TeacherDialogs;
import com.sybelio.utils.StringUtils;

import org.json.JSONObject;

public class PrimaryTeacherPreViewFragment extends TeacherCommonWebViewFragment implements EventListener {

	private TeacherCommonHeaderView headerView2;

	Dialog clearDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isTimeoutEnabled = true;
		registerEventListeners();
	}

	// 在加载参数中加入当前作业类型
	private void registerEventListeners() {
		// Starts from an empty object when loadParams is empty and otherwise parses it. With
		// object key "Expand", loadParams {"a":1} becomes a JSON string holding both a and
		// view_homework_type. A parse failure leaves loadParams unchanged.
		JSONObject paramsObj = new JSONObject();
		try {
			if (!StringUtils.isEmpty(loadParams)) {
				paramsObj = new JSONObject(loadParams);
			}
			paramsObj.put("view_homework_type", HomeworkDataStore.getInstance().getObjectKey());
			loadParams = paramsObj.toString();
		} catch (Exception e) {

		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		view.setOnTouchListener(new FragmentTouchConsumer(PrimaryTeacherPreViewFragment.this));
		headerView2 = (TeacherCommonHeaderView) view.findViewById(R.id.teacher_base_webvew_title);
		headerView2.setButtonsVisibility(View.VISIBLE, View.VISIBLE);
		headerView2.getRightButton().setText("全部移除");
		headerView2.setTitle("题目预览");
		headerView2.setBackgroundColor(0xff2384ff);
		headerView2.setCenterTextColor(0xffffffff);
		headerView2.setRightTextColor(0xffffffff);
		headerView2.setLeftIcon(R.drawable.teacher_arrow_back_white);
		headerView2.setClickListener(new PreViewHeaderListener(PrimaryTeacherPreViewFragment.this));
	}

	@Override
	public void onEvent(Event event) {

	}

	@Override
	public void viewQuestion(String params) {
		super.viewQuestion(params);
		// getActivity() is null once the fragment is detached, so the detail screen is opened on
		// the UI thread only while the fragment is added.
		if (this.isAdded()) {
			getActivity().runOnUiThread(new OpenQuestionDetailRunnable(PrimaryTeacherPreViewFragment.this, params));
		}
	}

	final void scheduleLoadTimeout() {
		// The remove-all dialog is built once and reused, and the isShowing check stops it from
		// being shown twice.
		if (clearDialog == null) {
			clearDialog = TeacherDialogs.createConfirmDialog(getActivity(), "", "此操作会取消所有已选题目，确认移除全部？", new RemoveAllConfirmListener(
					PrimaryTeacherPreViewFragment.this), new PopupDismissListener(PrimaryTeacherPreViewFragment.this), false, "全部移除", "取消");
		}
		if (!clearDialog.isShowing()) {
			clearDialog.show();
		}
	}

	@Override
	public String getselectdata(String arg0) {
		// A non-empty argument returns the data for that one type; an empty one returns all types
		// as JSON.
		if (!StringUtils.isEmpty(arg0)) {
			return HomeworkDataStore.getInstance().buildTypeJsonArray(arg0).toString();
		} else {
			return HomeworkDataStore.getInstance().buildAllTypesJson().toString();
		}

	}

	@Override
	protected void onPageRendered() {
		StatisticsHelper.logWithArgs("m_IqGVA7ha", "homework_Preview_page_show", new String[] { HomeworkDataStore.getInstance()
				.getCurrentSectionId() });
	}

	@Override
	public void onResume() {
		super.onResume();
		checkTeacherProfileComplete();
	}

	private void checkTeacherProfileComplete() {

		try {
			// Each resume tells the page to refresh its homework state, passing a single empty
			// argument, and only while attached; exceptions from the script call are ignored.
			if (this.isAdded()) {
				NativeJsInvoker.callJs(webView, JsEventType.refreshHomeworkState, new String[]{""});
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
