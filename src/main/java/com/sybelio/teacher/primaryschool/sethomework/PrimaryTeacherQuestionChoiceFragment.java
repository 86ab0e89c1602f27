/*
 * Shows the questions of one exam point in a web page for the teacher to pick from. The type, name
 * and book, unit and section ids come from the fragment arguments. Once the page finishes loading,
 * they are sent with the current subject as a one-element JSON array to the page's load-question
 * function. Every resume asks the page to refresh its state.
 */
package com.sybelio.teacher.primaryschool.sethomework;

import android.os.Bundle;
import android.view.View;

import com.sybelio.app.EventCenter;
import com.sybelio.teacher.fragment.TeacherCommonWebViewFragment;
import com.sybelio.teacher.manager.TeacherDataManager;
import com.sybelio.teacher.webkit.WebCallDispatcher;
import com.sybelio.teacher.webkit.WebCommand;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 考点题目选择Fragment
 * 
 * 
 */
public class PrimaryTeacherQuestionChoiceFragment extends TeacherCommonWebViewFragment
	implements EventCenter.EventListener {
    private String typeName = "";
    private String type = "";
    private String unitId = "";
    private String typeId = "";
    private String bookId = "";
    private String sectionId = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	isCustomPage = true;

	// getString returns null for an absent key, replacing the "" default. JSONObject.put with a
	// null value stores nothing, so such keys are left out of the request.
	if (getArguments() != null) {
	    type = getArguments().getString("key_type");
	    typeName = getArguments().getString("key_type_name");
	    typeId = getArguments().getString("key_type_id");
	    bookId = getArguments().getString("key_book_id");
	    unitId = getArguments().getString("key_unit_id");
	    sectionId = getArguments().getString("key_section_id");
	}

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
	super.onViewCreated(view, savedInstanceState);

	// The touch listener goes on the web view itself, unlike the preview and detail fragments,
	// which attach it to the root view.
	webView.setOnTouchListener(new QuestionChoiceTouchListener(this));

    }

    @Override
    public void onResume() {
	super.onResume();
	refreshState();
    }

    @Override
    public void onHandleEvent(EventCenter.Event event) {

    }

    /**
     * 获取数据
     */
    private String buildQuestionJson() {
	JSONArray jsonArray = new JSONArray();
	JSONObject jsonObject = new JSONObject();
	try {
	    jsonObject.put("type", type);
	    jsonObject.put("name", typeName);
	    jsonObject.put("bookId", bookId);
	    jsonObject.put("unitId", unitId);
	    jsonObject.put("sectionids", sectionId);
	    jsonObject.put("subject", TeacherDataManager.getInstance().getSubject());
	    // The object is added to the array only after every put succeeded, so on an exception the
	    // method returns "[]".
	    jsonArray.put(jsonObject);
	    return jsonArray.toString();
	} catch (Exception e) {

	}

	return jsonArray.toString();
    }

    @Override
    protected void onPageLoaded() {
	loadQuestions();
    }

    /**
     * 加载题目
     */
    private void loadQuestions() {
	try {
	    // Runs only when the fragment is attached and the page has finished loading; the
	    // page-loaded callback is the first point where both hold.
	    if (isAdded() && isPageFinished) {
		WebCallDispatcher.callJsFunction(webView, WebCommand.primaryLoadQuestion,
			new String[] { buildQuestionJson() });
	    }
	} catch (Exception e) {
	}
    }

    /**
     * 刷新状态
     */
    private void refreshState() {
	try {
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
