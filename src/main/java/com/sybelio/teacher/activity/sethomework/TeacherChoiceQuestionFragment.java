/*
 * Lets a teacher pick questions for a homework, with the homework type from its arguments choosing
 * the path. For a question pack or a knowledge search it sends a request and, on the response,
 * embeds a TeacherHomeworkFragment under a filter header built for that response type. For any
 * other type it embeds the fragment at once with a workbook catalog query. Header selections come
 * back through onWorkbookSelected and are forwarded as JSON to the embedded fragment. A failed
 * request puts the error view into its error state with a retry click listener.
 */
package com.sybelio.teacher.activity.sethomework;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.R;
import com.sybelio.teacher.api.KnowledgeSearchRequest;
import com.sybelio.teacher.api.TeacherFilterNodesData;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.api.RequestManager;
import com.sybelio.teacher.api.TeacherPackRequest;
import com.sybelio.teacher.api.ObjectiveConfigResponse;
import com.sybelio.teacher.statistics.StatisticsTracker;
import com.sybelio.teacher.view.TeacherCommonHeaderView;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;
import com.sybelio.teacher.view.TeacherKnowledgeHeadView;
import com.sybelio.teacher.view.TeacherPackHeadView;
import com.sybelio.utils.StringUtils;

import org.json.JSONObject;

public class TeacherChoiceQuestionFragment extends Fragment implements RequestCallback, OnWorkbookSelectListener {
	private TeacherCommonHeaderView titleHeader;
	private RelativeLayout headerLayout;
	private TeacherCustomErrorInfoView errorView;

	/**
	 * These defaults hold only when no argument bundle is set; otherwise onCreate overwrites each
	 * one with getString, which gives null for a missing key.
	 */
	private String requestId = "";
	private String loadUrl = "";

	private String homeworkType = "";
	private String catalogId = "";
	private String title = "";

	/**
	 * Replaced by every addHomeworkFragment call; onWorkbookSelected and the catalog branch of
	 * loadQuestions write into whichever instance is current.
	 */
	private TeacherHomeworkFragment homeworkFragment;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (null != getArguments()) {
			requestId = getArguments().getString("key_request_id");
			loadUrl = getArguments().getString("key_load_url");
			catalogId = getArguments().getString("key_catalog_id");
			homeworkType = getArguments().getString("key_set_homework_type");
			title = getArguments().getString("key_title");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.teacher_choice_question_fragment, container, false);
		headerLayout = (RelativeLayout) view.findViewById(R.id.pack_layout_header);
		errorView = (TeacherCustomErrorInfoView) view.findViewById(R.id.teacher_common_error_view);
		titleHeader = (TeacherCommonHeaderView) view.findViewById(R.id.teacher_choice_question_title);
		titleHeader.setCenterText("题目选择");
		titleHeader.setOnHeaderClickListener(new HeaderClickListener(this));
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Loading starts here rather than in onCreate because every branch touches errorView or
		// the child fragment container, and both exist only after onCreateView.
		loadQuestions();
	}

	/**
	 * Branches on homeworkType. "objective_config" sends a TeacherPackRequest and "search" a
	 * KnowledgeSearchRequest, and both show the loading state and end in onResponse or onError.
	 * Any other value, including the empty default, embeds the homework fragment immediately and
	 * needs no request.
	 */
	final void loadQuestions() {
		if (StringUtils.isEqual(homeworkType, "objective_config")) {
			// 客观题
			errorView.setState(TeacherCustomErrorInfoView.ErrorInfoState.LOADING);
			RequestManager.send(new TeacherPackRequest(requestId), this);
		} else if (StringUtils.isEqual(homeworkType, "search")) {
			// 搜题
			errorView.setState(TeacherCustomErrorInfoView.ErrorInfoState.LOADING);
			KnowledgeSearchRequest searchRequest = new KnowledgeSearchRequest(requestId);
			RequestManager.send(searchRequest, this);
		} else {
			try {
				addHomeworkFragment();

				// Builds a query such as
				// {"type":"workbook_catalog","workbook_catalog_id":"<requestId>"}. The fragment
				// was only just added, so its page may not be loaded yet; TeacherHomeworkFragment
				// keeps the JSON and sends it from onPageReady.
				JSONObject json = new JSONObject();
				json.put("type", "workbook_catalog");
				json.put("workbook_catalog_id", requestId);
				homeworkFragment.setQuestionJson(json.toString());
			} catch (Exception ex) {
			}
		}
	}

	@Override
	public void onResponse(final BaseResponse response) {
		// A response can arrive after the fragment has been detached, when getActivity and the
		// child fragment manager cannot be used, so it is dropped then.
		if (isAdded()) {
			errorView.setState(TeacherCustomErrorInfoView.ErrorInfoState.SUCCESS);
			// The homework fragment is added before the header is built, so a selection made in
			// the header already has a target.
			addHomeworkFragment();
			if (response instanceof ObjectiveConfigResponse) {
				ObjectiveConfigResponse packResponse = (ObjectiveConfigResponse) response;
				TeacherPackHeadView packHeaderView = (TeacherPackHeadView) LayoutInflater.from(getActivity()).inflate(
						R.layout.teacher_pack_header_layout, null, false);
				packHeaderView.setOnWorkbookSelectListener(this);
				// The pack header is given catalogId, while the knowledge header below is given
				// requestId; which header is built depends only on the class of the response.
				packHeaderView.setData(packResponse, catalogId);
				headerLayout.addView(packHeaderView);
				StatisticsTracker.onEvent("choose_exercise", "page_select_exercise");
			} else if (response instanceof TeacherFilterNodesData) {
				TeacherFilterNodesData knowledgeResponse = (TeacherFilterNodesData) response;
				TeacherKnowledgeHeadView knowledgeHeaderView = (TeacherKnowledgeHeadView) LayoutInflater.from(getActivity())
						.inflate(R.layout.teacher_knowledge_header_layout, null, false);
				knowledgeHeaderView.setOnWorkbookSelectListener(this);
				knowledgeHeaderView.setData(knowledgeResponse.getKnowTypes(), knowledgeResponse.getContentTypes(),
						knowledgeResponse.getDifficulties(), requestId);
				// Only the knowledge header gets explicit full-width, wrap-height layout params;
				// the pack header is added with the container's defaults.
				RelativeLayout.LayoutParams clParams = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				headerLayout.addView(knowledgeHeaderView, clParams);
				StatisticsTracker.onEvent("more_question", "page_more_questions");
			}

		}
	}

	@Override
	public void onError(int errorCode, String errorMessage) {
		// The error view doubles as the retry button, and its text is the message passed up from
		// the request layer.
		errorView.setStateMessage(TeacherCustomErrorInfoView.ErrorInfoState.ERROR, errorMessage);
		errorView.setOnClickListener(new RetryClickListener(this));
	}

	@Override
	public void onWorkbookSelected(String json, boolean needSubmit) {
		if (null != homeworkFragment) {
			homeworkFragment.setQuestionJson(json);
		}
	}

	/**
	 * Passes loadUrl and catalogId to a new fragment in the web view container under the tag
	 * "choice". commitAllowingStateLoss lets the add go through even if a response lands after the
	 * activity saved its state, at the cost of losing that transaction on restore.
	 */
	private void addHomeworkFragment() {
		Bundle loadBundle = new Bundle();
		loadBundle.putString("key_load_url", loadUrl);
		loadBundle.putString("key_catalog_id", catalogId);

		homeworkFragment = new TeacherHomeworkFragment();
		homeworkFragment.setArguments(loadBundle);
		getChildFragmentManager().beginTransaction().add(R.id.webview_framelayout, homeworkFragment, "choice")
				.commitAllowingStateLoss();
	}

}
