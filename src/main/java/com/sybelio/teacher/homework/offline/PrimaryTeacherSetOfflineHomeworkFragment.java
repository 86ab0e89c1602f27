/*
 * Web-view fragment for the offline homework page. In onCreate it copies subject, homework id,
 * group ids and source from its arguments into fields, and once the page has rendered it sends
 * them to the page's JavaScript as one setOfflineHomework call with a JSON string. The overridden
 * shareOfflineHomework opens the share activity with the given shared info plus subject and
 * source, and cancelOfflineHomework shows a confirm dialog whose OK button finishes the host
 * activity. Audio playback is stopped whenever the fragment becomes hidden.
 */
package com.sybelio.teacher.homework.offline;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.sybelio.library.dialog.CountdownDialog;
import com.sybelio.teacher.R;
import com.sybelio.teacher.module.audio.AudioPlayManager;
import com.sybelio.teacher.module.webkit.JsEventType;
import com.sybelio.teacher.module.webkit.NativeJsInvoker;
import com.sybelio.teacher.module.webview.TeacherCommonWebViewFragment;
import com.sybelio.teacher.view.TeacherDialogs;

import org.json.JSONException;
import org.json.JSONObject;

public class PrimaryTeacherSetOfflineHomeworkFragment extends
		TeacherCommonWebViewFragment {
	private String subject;
	private String groupIds;
	private String homeworkId;
	private String from;
	private CountdownDialog cancelDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// registerEventListeners only copies arguments into fields; it has to run here, before the
		// page renders, because scheduleLoadTimeout reads those fields.
		registerEventListeners();
		isTimeoutEnabled = true;
		setErrorBackgroundColor(R.color.teacher_first_page_bg_color);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	} 
	
	private void registerEventListeners() {
		// With no arguments all four fields stay null, and the JSON sent to the page then lacks
		// those keys.
		if (getArguments() != null) {
			Bundle arg = getArguments();
			subject = arg.getString("primary_offline_homework_subject");
			homeworkId = arg.getString("key_homework_id");
			groupIds = arg.getString("primary_offline_homework_groupids");
			from = arg.getString("primary_offline_homework_from");
		}
	}

	
	@Override
	protected void onPageRendered() {
		scheduleLoadTimeout();
		
	}

	/**
	 * Builds the same JSON the activity puts in loadParams and calls the page's setOfflineHomework
	 * with it as the only argument; nothing is sent once the fragment is no longer added.
	 */
	private void scheduleLoadTimeout() {
		if (!isAdded()) { 
			return;
		}
		JSONObject params = new JSONObject();
		try {
			params.put("subject", subject);
			params.put("from", from);
			params.put("homeworkIds", homeworkId);
			params.put("groupIds", groupIds);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		NativeJsInvoker.callJs(webView, JsEventType.setOfflineHomework, new Object[]{params.toString()});
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Stops the current audio when the fragment is hidden, so playback started by the page
		// does not go on off screen.
		if(!isVisibleToUser){
			AudioPlayManager.getInstance().stopCurrent();
		} 
	}

	@Override
	public void shareOfflineHomework(String sharedInfo) {
		Intent intent = new Intent(getActivity(), PrimaryTeacherShareOfflineHomeworkActivity.class);
		intent.putExtra("primary_offline_homework_shared_info", sharedInfo);
		intent.putExtra("primary_offline_homework_subject", subject);
		intent.putExtra("primary_offline_homework_from", from);
		// Started for result with request code 0; subject and source travel with the shared info
		// so the share screen can choose where to go next.
		startActivityForResult(intent, 0);
	}

	@Override
	public void cancelOfflineHomework() {
		// A new dialog is built only when none is showing, so repeated cancel requests never stack
		// dialogs; a dismissed dialog is replaced by a fresh one on the next request.
		if (cancelDialog == null || !cancelDialog.isShowing()) {
			cancelDialog = TeacherDialogs
					.createConfirmDialogWithStyle(
							getActivity(),
							"",
							getString(R.string.primary_teacher_cancel_set_offlinehomework),
							new CancelConfirmListener(
									PrimaryTeacherSetOfflineHomeworkFragment.this),
							new CancelDismissListener(
									PrimaryTeacherSetOfflineHomeworkFragment.this),
							true,
							getString(R.string.teacher_ok_btn_text),
							getString(R.string.teacher_cancel_btn_text),
							R.layout.teacher_dialog_normal);
			cancelDialog.show();
		}
	}

}
