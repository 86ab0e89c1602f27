/*
 * Web view fragment that shows homework questions in a page. It keeps a question JSON from its
 * arguments or setQuestionJson and sends it as a loadQuestion command once the page has loaded,
 * with onPageReady sending whatever arrived earlier. From onCreate until onDestroy it listens for
 * event 1019 and then refreshes the questions. Script callbacks for messages, submits and audio
 * are each passed to a Runnable on the UI thread, but only while the fragment is added.
 */
package com.sybelio.teacher.activity.sethomework;

import android.os.Bundle;

import com.sybelio.app.EventCenter;
import com.sybelio.teacher.audio.AudioManager;
import com.sybelio.teacher.fragment.TeacherCommonWebViewFragment;
import com.sybelio.teacher.webkit.WebCallDispatcher;
import com.sybelio.teacher.webkit.WebCommand;

import org.json.JSONObject;

public class TeacherHomeworkFragment extends TeacherCommonWebViewFragment implements EventCenter.EventListener {

	private String questionJson = "";
	String catalogId = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		customLoad = true;
		if (null != getArguments()) {
			catalogId = getArguments().getString("key_catalog_id");
			// If the key is absent, as in the bundle TeacherChoiceQuestionFragment builds,
			// getString gives null and nothing is loaded until setQuestionJson is called.
			questionJson = getArguments().getString("key_load_question_json");
		}

		EventCenter.register(1019, this);
	}

	/**
	 * The JSON is stored before loading so that onPageReady can send the latest value if the page
	 * was not ready yet.
	 */
	public void setQuestionJson(String questionJson) {
		this.questionJson = questionJson;
		loadQuestion(this.questionJson);
	}

	@Override
	public void onEvent(EventCenter.Event event) {
		switch (event.code) {
		case 1019:
			reloadQuestions();
			break;
		default:
			break;
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		EventCenter.unregister(1019, this);
		super.onDestroy();
	}

	@Override
	public void onJsMessage(final String command) {
		// getActivity gives null once the fragment is detached, so callbacks are dropped then.
		if (!isAdded()) {
			return;
		}
		getActivity().runOnUiThread(new JsMessageRunnable(this, command));

	}

	@Override
	protected void onPageReady() {
		loadQuestion(questionJson);
	}

	@Override
	public void onJsSubmit(final String command) {
		if (!isAdded()) {
			return;
		}
		getActivity().runOnUiThread(new JsSubmitRunnable(this, command));

	}

	@Override
	public void onJsAudio(final String command) {
		if (!isAdded()) {
			return;
		}
		if (isAdded()) {
			// Any audio that is playing is stopped before the new audio command is handled.
			AudioManager.getInstance().stopPlay();
		}
		getActivity().runOnUiThread(new JsAudioRunnable(this, command));

	}

	private void loadQuestion(String json) {
		try {
			// Before the page has loaded nothing is sent. Text that does not parse as JSON is
			// dropped with no dispatch.
			if (isAdded() && pageLoaded) {
				JSONObject jsonObject = new JSONObject(json);
				WebCallDispatcher.dispatch(webView, WebCommand.loadQuestion, new JSONObject[] { jsonObject });
			}
		} catch (Exception e) {
		}
	}

	private void reloadQuestions() {
		try {
			if (isAdded() && pageLoaded) {
				// The refresh runs on the UI thread; events that arrive before the page loads are
				// dropped, not queued.
				getActivity().runOnUiThread(new RefreshHomeworkRunnable(this));
			}
		} catch (Exception e) {
		}
	}
}
