/*
 * Web-view fragment for choosing questions. What the back action and events 1068, 1071 and 1081 do
 * depends on whether the fragment was opened from the first page. fromFirstPage comes from the
 * from_first_page argument and defaults to false. On the first page, going back with questions
 * already chosen asks for confirmation first; with none chosen, the store is reset before the
 * usual back handling. Events this fragment does not handle go to the base class.
 */
package com.sybelio.teacher.homework.normal.set.primary;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.sybelio.app.EventCenter;
import com.sybelio.app.EventCenter.Event;
import com.sybelio.app.EventCenter.EventListener;
import com.sybelio.teacher.R;
import com.sybelio.teacher.data.HomeworkDataStore;
import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.teacher.module.webview.TeacherCommonWebViewFragment;
import com.sybelio.teacher.view.TeacherDialogs;

public class PrimaryTeacherQuestionChoiceFragment extends TeacherCommonWebViewFragment implements EventListener {

	private boolean fromFirstPage = false;

	Dialog confirmDialog;

	/** Height in dp of the area at the top of the page that QuestionChoiceTouchListener checks. */
	int regionHeight = 40;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registers for events 1068, 1071 and 1081. registerEventListeners removes them again in
		// onDestroyView, and onViewCreated registers them again for each new view.
		scheduleLoadTimeout();
		if (getArguments() != null) {
			Bundle arguments = getArguments();
			if (arguments != null) {
				// A missing argument leaves the screen with its not-from-first-page behaviour.
				fromFirstPage = arguments.getBoolean("from_first_page", false);
			}
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		webView.setOnTouchListener(new QuestionChoiceTouchListener(PrimaryTeacherQuestionChoiceFragment.this));
		scheduleLoadTimeout();
	}

	@Override
	public void onEvent(Event event) {
		// 1068 always falls through to handleBack below. 1081 does the same only when not from
		// the first page. 1071 opens the selection screen from the first page and otherwise calls
		// handleBack.
		switch (event.code) {
		case 1068:
			break;
		case 1071:
			if (fromFirstPage) {
				// Builds the same extras as PrimaryTeacherQuestionDetailActivity does for event
				// 1071. The page index goes in as key_clazz_level, the page count as
				// key_term_type, and from_first_page is set to false.
				HomeworkDataStore dataStore = HomeworkDataStore.getInstance();
				Intent i = new Intent(getActivity(), PrimarySelectHomeworkArrayActivity.class);
				i.putExtra("key_subject", dataStore.getCurrentSectionId());
				i.putExtra("key_clazz_and_group_id", dataStore.getClazzGroupIds());
				i.putExtra("key_clazz_id", dataStore.getClazzIds());
				i.putExtra("key_clazz_level", dataStore.getPageIndex());
				i.putExtra("key_term_type", dataStore.getPageCount());
				i.putExtra("key_title", "布置作业");
				i.putExtra("from_first_page", false);
				startActivity(i);
				return;
			}
			handleBack();
			return;
		case 1081:
			if (!fromFirstPage) {
				break;
			}
			return;
		default:
			super.onEvent(event);
			return;
		}
		handleBack();
	}

	@Override
	public void handleBack() {
		if (fromFirstPage) {
			// FinishActivityRunnable runs only if the teacher confirms, and the store is reset
			// only on the path with no questions.
			if (HomeworkDataStore.getInstance().hasAnyQuestion()) {
				StatisticsHelper.logWithArgs("m_IqGVA7ha", "empty_point_show", new String[] { HomeworkDataStore.getInstance()
						.getCurrentSectionId(), HomeworkDataStore.getInstance().getObjectiveType() });
				showConfirmDialog(getString(R.string.primary_teacher_alert_for_back), getString(R.string.teacher_ok_btn_text),
						new FinishActivityRunnable(PrimaryTeacherQuestionChoiceFragment.this));
			} else {
				HomeworkDataStore.getInstance().resetAll();
				super.handleBack();
			}
		} else {
			super.handleBack();
		}
	}

	public void showConfirmDialog(String confirmText, String buttonText, final Runnable confirmAction) {
		// Any dialog still showing is dismissed and a new one is built on each call, so the text,
		// button label and action shown are always those of the latest call.
		if (confirmDialog != null && confirmDialog.isShowing()) {
			confirmDialog.dismiss();
		}
		confirmDialog = TeacherDialogs.createConfirmDialog(getActivity(), "", confirmText, new ConfirmRunnableListener(
				PrimaryTeacherQuestionChoiceFragment.this, confirmAction), new ChoiceDismissListener(
				PrimaryTeacherQuestionChoiceFragment.this), false, buttonText, "取消");
		confirmDialog.show();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		registerEventListeners();
	}

	private void registerEventListeners() {
		EventCenter.unregister(1071, this);
		EventCenter.unregister(1068, this);
		EventCenter.unregister(1081, this);
	}

	private void scheduleLoadTimeout() {
		EventCenter.register(1068, this);
		EventCenter.register(1071, this);
		EventCenter.register(1081, this);
	}

}
