/*
 * Builds the question-selection screen: a header, a filter area and a child homework fragment that
 * shows the questions. The homeworkType argument decides the path. "objective_config" and "search"
 * first send a request, and onSuccess then adds the homework fragment together with a pack or
 * knowledge head view. Any other type adds the homework fragment right away and passes it a
 * workbook-catalog query. The head views call back into onFilterRequest, which forwards each new
 * filter JSON to the current homework fragment.
 */
package com.sybelio.teacher.homework.normal.set.junior;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.R;
import com.sybelio.teacher.api.TeacherFilterNodesData;
import com.sybelio.teacher.api.ObjectiveConfigRequest;
import com.sybelio.teacher.api.ObjectiveConfigResponse;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.api.RequestManager;
import com.sybelio.teacher.api.SearchQuestionRequest;
import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.teacher.homework.normal.set.junior.listener.FilterRequestListener;
import com.sybelio.teacher.view.TeacherCommonHeaderView;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView.ErrorState;
import com.sybelio.teacher.view.TeacherKnowledgeHeadView;
import com.sybelio.teacher.view.TeacherPackHeadView;
import com.sybelio.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class JuniorTeacherChoiceQuestionFragment extends Fragment implements RequestCallback,
		FilterRequestListener {

	/**
	 * Each successful response adds one more head view to this container.
	 */
	private RelativeLayout headerLayout;
	private JuniorTeacherHomeworkFragment homeworkFragment;
	private TeacherCommonHeaderView headerView;
	/**
	 * Used both as the request argument and as the catalog id in the default loadParams and
	 * workbook JSON.
	 */
	private String requestId = "";
	private String loadUrl = "";
	private String homeworkType = "";
	private String catalogId = "";
	private String title = "";
	private String loadParams = "";
	private TeacherCustomErrorInfoView errorView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		loadArguments();
	}

	private void loadArguments() {
		Bundle bundle = this.getArguments();

		if (bundle != null) {
			requestId = bundle.getString("key_request_id");
			loadUrl = bundle.getString("key_load_url");
			catalogId = bundle.getString("key_catalog_id");
			homeworkType = bundle.getString("key_set_homework_type");
			title = bundle.getString("key_title");
			loadParams = bundle.getString("key_load_params");
			
			// With no load params supplied, a default is built from requestId; for requestId "12"
			// it becomes {"params":{"type":"search","catalog_id":"12"}}.
			if (StringUtils.isEmpty(loadParams)) {
				try {
					JSONObject loadJson = new JSONObject();
					JSONObject params = new JSONObject();
					params.put("type", "search");
					params.put("catalog_id", requestId);
					loadJson.put("params", params);
					loadParams = loadJson.toString();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View view = inflater.inflate(
				R.layout.teacher_choice_question_fragment, container, false);
		this.headerLayout = (RelativeLayout) view.findViewById(R.id.pack_layout_header);
		this.errorView = (TeacherCustomErrorInfoView) view.findViewById(R.id.teacher_common_error_view);
		headerView = (TeacherCommonHeaderView) view.findViewById(R.id.teacher_choice_question_title);
		// An empty or missing title argument falls back to a fixed default title.
		if (!StringUtils.isEmpty(title)) {
			headerView.setTitle(title);
		} else {
			headerView.setTitle("题目选择");
		}
		headerView.setHeaderClickListener(new HeaderBackListener(this));
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		// Runs only after onCreateView has set errorView, which the first two branches use at
		// once.
		loadQuestions();
	}
	
	/*
	 * 加载题目
	 */
	final void loadQuestions() {
		// Only the exact strings "objective_config" and "search" send a request; every other
		// value, including null, takes the direct workbook path.
		if (StringUtils.isEquals(homeworkType, "objective_config")) {
        	errorView.setState(ErrorState.LOADING);
            RequestManager.sendRequest(new ObjectiveConfigRequest(requestId), this);
        } else if(StringUtils.isEquals(homeworkType, "search")) {
        	errorView.setState(ErrorState.LOADING);
        	RequestManager.sendRequest(new SearchQuestionRequest(requestId), this);
		} else {
			try {
				showHomeworkFragment();
				
				// Builds, for example, {"type":"workbook_catalog","workbook_catalog_id":"12"} and
				// hands it to the homework fragment just created.
				JSONObject json = new JSONObject();
	            json.put("type", "workbook_catalog");
	            json.put("workbook_catalog_id", requestId);
	            homeworkFragment.setQuestionJson(json.toString());
			} catch (Exception e) {
			}
        }
	}
	
    // 获取数据响应
    @Override
    public void onSuccess(BaseResponse response) {

    	// Drops the response if the fragment is no longer attached, since the code below needs the
    	// activity and its views.
    	if (!isAdded()) {
    		return;
    	}
    	
    	errorView.setState(ErrorState.SUCCESS);
    	
    	// Adds a new homework fragment on each success, before the head view is bound, so filter
    	// callbacks have a fragment to target.
    	showHomeworkFragment();
    	
    	if (response instanceof ObjectiveConfigResponse) {
    		ObjectiveConfigResponse data = (ObjectiveConfigResponse) response;
    		TeacherPackHeadView packHeadView = (TeacherPackHeadView) LayoutInflater.from(getActivity()).inflate(R.layout.teacher_pack_header_layout, null, false);
    		// The head view reports filter changes to this fragment through onFilterRequest.
    		packHeadView.setListener(this);
    		packHeadView.bindPacks(data, catalogId);
    		headerLayout.addView(packHeadView);
    		
    		String extra = "";
            try {
                JSONObject json = new JSONObject();
                // The key is spelled "cataglogId" as written, and that spelling is what the
                // statistics event receives.
                json.put("cataglogId", catalogId);
                extra = json.toString();
            } catch (Exception e) {
            }
            
            StatisticsHelper.logWithEtc("choose_exercise", "page_select_exercise", extra);
    	} else if (response instanceof TeacherFilterNodesData) {
    		TeacherFilterNodesData knowledgeResponse = (TeacherFilterNodesData) response;
    		TeacherKnowledgeHeadView knowledgeHeadView = (TeacherKnowledgeHeadView) LayoutInflater.from(getActivity()).inflate(R.layout.teacher_knowledge_header_layout, null, false);
    		knowledgeHeadView.setListener(this);
    		// The knowledge head view also gets loadParams, either the supplied value or the
    		// default built in loadArguments.
    		knowledgeHeadView.loadFilterData(knowledgeResponse.getKnowTypes(), knowledgeResponse.getContentTypes(),
    				knowledgeResponse.getDifficulties(), loadParams);
    		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    		headerLayout.addView(knowledgeHeadView, param);
    		
    		StatisticsHelper.trackEvent("more_question", "page_more_questions");
    	}
    }
    
    // 错误响应
    @Override
    public void onError(int errorId, String errorMsg) {
    	// Shows the error message and registers a ChoiceErrorRetryListener as the error view's
    	// click listener.
    	this.errorView.setStateWithMessage(ErrorState.ERROR, errorMsg);
    	this.errorView.setOnClickListener(new ChoiceErrorRetryListener(this));
    }
    
    /*
     * 添加题目HTML5页面
     */
    private void showHomeworkFragment() {
    	Bundle argument = new Bundle();
        argument.putString("key_load_url", loadUrl);
        argument.putString("key_catalog_id", catalogId);
        homeworkFragment = new JuniorTeacherHomeworkFragment();
        homeworkFragment.setArguments(argument);
        // The commit is allowed to go through even after the host has saved its state, in which
        // case the addition may not survive a restore.
        getChildFragmentManager().beginTransaction().add(R.id.webview_framelayout, homeworkFragment, "choice").commitAllowingStateLoss();
    }

	@Override
	public void onFilterRequest(String homeworkJson, boolean isClickCart) {
		// Filter changes that arrive before any homework fragment exists are ignored.
		if (homeworkFragment != null) {
    		homeworkFragment.setQuestionJson(homeworkJson);
    	}
	}
}
