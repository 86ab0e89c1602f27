/*
 * Bridges a question detail web page and its host screen in both directions. Outgoing, each notify
 * method names one JsEventType and passes one serialised JSON object as the only argument; the
 * variants differ in the keys they set and the page function they target. Incoming, the page's
 * correct call is parsed into CorrectQuestionInfo, and the base class's page-ready hook is
 * forwarded; both go to the single QuestionDetailCallback. JuniorTeacherHomeworkDetailActivity
 * waits for onPageReady before its first notify call.
 */
package com.sybelio.teacher.homework.normal.check.junior;

import android.os.Bundle;
import android.view.View;

import com.sybelio.teacher.bean.CorrectQuestionInfo;
import com.sybelio.teacher.module.webkit.JsEventType;
import com.sybelio.teacher.module.webkit.NativeJsInvoker;
import com.sybelio.teacher.module.webview.TeacherCommonWebViewFragment;
import com.sybelio.utils.JsonUtils;

import org.json.JSONObject;

/**
 * Web page fragment that shows a question detail. Each notify method passes a JSON string to the
 * page through NativeJsInvoker. A call does nothing while the fragment is not attached, and any
 * failure is swallowed.
 */
public class JuniorTeacherCheckQuestionDetailFragment extends TeacherCommonWebViewFragment {

	/**
	 * Implemented by the host: onQuestionInfoLoaded receives the parsed result of correct, and
	 * onPageReady relays the base class's page-ready hook.
	 */
	public interface QuestionDetailCallback {
		void onQuestionInfoLoaded(CorrectQuestionInfo info);

		void onPageReady();
	}

	/**
	 * Only one listener is held; a later setListener replaces it, and null drops both callbacks.
	 */
	private QuestionDetailCallback listener;
	
	/**
	 * The listener.
	 *
	 * @return the listener
	 */
	public QuestionDetailCallback getListener() {
		return listener;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Assigned after super.onCreate, so it overrides any value the base class set there.
		titleVisibility = View.VISIBLE;
	}

	/**
	 * Sets the listener.
	 *
	 * @param listener
	 *            the new listener
	 */
	public void setListener(QuestionDetailCallback listener) {
		this.listener = listener;
	}

	@Override
	protected void onPageReady() {
		if (listener != null) {
			listener.onPageReady();
		}
	}

	/**
	 * Asks the page through loadQuestionDetail to open a question. A smallUnitPos of -1 omits
	 * sc_index: with 2 the object has homework_id, practice_type, question_id and sc_index 2; with
	 * -1 it has only the first three.
	 */
	public void notifyHomeworkOpened(String homeworkId, String practiceType, String questionId, int smallUnitPos) {
		try {
			if (this.isAdded()) {
				JSONObject object = new JSONObject();
				if (smallUnitPos != -1) {
					object.put("homework_id", homeworkId);
					object.put("practice_type", practiceType);
					object.put("question_id", questionId);
					object.put("sc_index", smallUnitPos);
				} else {
					object.put("homework_id", homeworkId);
					object.put("practice_type", practiceType);
					object.put("question_id", questionId);
				}
				NativeJsInvoker.callJs(webView, JsEventType.loadQuestionDetail, new Object[] { object.toString() });
			}
		} catch (Exception e) {
		}
	}
	
	
	/**
	 * Uses the same -1 rule for sc_index as notifyHomeworkOpened, always adds seq and sc_seq, and
	 * targets loadQuestionSummary.
	 */
	public void notifyQuestionSelected(String homeworkId, String practiceType, String questionId, int smallUnitPos, String seq, String scSeq) {
		try {
			if (this.isAdded()) {
				JSONObject object = new JSONObject();
				if (smallUnitPos != -1) {
					object.put("homework_id", homeworkId);
					object.put("practice_type", practiceType);
					object.put("question_id", questionId);
					object.put("sc_index", smallUnitPos);
					object.put("seq", seq);
					object.put("sc_seq", scSeq);
				} else {
					object.put("homework_id", homeworkId);
					object.put("practice_type", practiceType);
					object.put("question_id", questionId);
					object.put("seq", seq);
					object.put("sc_seq", scSeq);
				}
				NativeJsInvoker.callJs(webView, JsEventType.loadQuestionSummary, new Object[] { object.toString() });
			}
		} catch (Exception e) {
		}
	}
	
	
	/**
	 * Uses the same -1 rule for sc_index, adds student_id, and targets loadQuestionStudentResult.
	 */
	public void notifySequenceChanged(String homeworkId, String practiceType, String questionId, int smallUnitPos, long studentId) {
		try {
			if (this.isAdded()) {
				JSONObject object = new JSONObject();
				if (smallUnitPos != -1) {
					object.put("homework_id", homeworkId);
					object.put("practice_type", practiceType);
					object.put("question_id", questionId);
					object.put("sc_index", smallUnitPos);
					object.put("student_id", studentId);
				} else {
					object.put("homework_id", homeworkId);
					object.put("practice_type", practiceType);
					object.put("question_id", questionId);
					object.put("student_id", studentId);
				}
				NativeJsInvoker.callJs(webView, JsEventType.loadQuestionStudentResult, new Object[] { object.toString() });
			}
		} catch (Exception e) {
		}
	}
	
	
	
	/**
	 * Notify homework opened.
	 *
	 * @param homeworkId
	 *            the homework id
	 * @param practiceType
	 *            the practice type
	 */
	public void notifyHomeworkOpened(String homeworkId, String practiceType) {
		try {
			if (this.isAdded()) {
				JSONObject object = new JSONObject();
				object.put("homework_id", homeworkId);
				object.put("practice_type", practiceType);
				// This overload sets only homework_id and practice_type and targets
				// loadPracticeSummary rather than loadQuestionDetail.
				NativeJsInvoker.callJs(webView, JsEventType.loadPracticeSummary, new Object[] { object.toString() });
			}
		} catch (Exception e) {
		}
	}
	
	/**
	 * Sends homework_id, practice_type and student_id to loadPracticeStudentResult.
	 */
	public void notifyStudentOpened(String homeworkId, String practiceType, long studentId) {
		try {
			if (this.isAdded()) {
				JSONObject object = new JSONObject();
				object.put("homework_id", homeworkId);
				object.put("practice_type", practiceType);
				object.put("student_id", studentId);
				NativeJsInvoker.callJs(webView, JsEventType.loadPracticeStudentResult, new Object[] { object.toString() });
			}
		} catch (Exception e) {
		}
	}
	
	/**
	 * Sends the same three keys as notifyStudentOpened, but to loadPracticeStudentListen.
	 */
	public void notifyStudentClosed(String homeworkId, String practiceType, long studentId) {
		try {
			if (this.isAdded()) {
				JSONObject object = new JSONObject();
				object.put("homework_id", homeworkId);
				object.put("practice_type", practiceType);
				object.put("student_id", studentId);
				NativeJsInvoker.callJs(webView, JsEventType.loadPracticeStudentListen, new Object[] { object.toString() });
			}
		} catch (Exception e) {
		}
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see
	 * com.sybelio.teacher.module.webview.TeacherCommonWebViewFragment#correct
	 * (java.lang.String)
	 */
	@Override
	public void correct(String content) {
		// Content arriving while detached is dropped unparsed; when the fragment is attached but
		// has no listener, it is parsed and then discarded.
		if (this.isAdded()) {
			CorrectQuestionInfo info = JsonUtils.getInstance().fromJson(content, CorrectQuestionInfo.class);
			if (listener != null) {
				listener.onQuestionInfoLoaded(info);
			}
		}
	}
}
