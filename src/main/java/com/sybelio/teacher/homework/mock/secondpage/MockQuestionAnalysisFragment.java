/*
 * Lists per-question analysis for one class, exam and subject, with a header above the list
 * holding the exam title, a summary and a paper selector. The ids come from the activity intent,
 * and onViewCreated wires the list to the presenter's adapter and requests the questions. The
 * presenter answers through the View2 methods: showTabs sets up the selector, showExamSummary
 * fills the header, and onRefresh and showMessage switch the error view. Picking a paper tells the
 * presenter which tab is selected.
 */
package com.sybelio.teacher.homework.mock.secondpage;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.sybelio.library.wheelview.utils.WheelPickerUtil;
import com.sybelio.teacher.R;
import com.sybelio.teacher.common.MVPFragment;
import com.sybelio.teacher.common.MvpView;
import com.sybelio.teacher.common.Presenter;
import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.teacher.homework.mock.secondpage.contract.ErrorAnalysisContract;
import com.sybelio.teacher.homework.mock.secondpage.presenter.QuestionAnalysisPresenter;
import com.sybelio.teacher.homework.mock.view.MockPaperSelectView;
import com.sybelio.teacher.view.LoadStateListener;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;

import java.util.ArrayList;

public class MockQuestionAnalysisFragment extends MVPFragment implements WheelPickerUtil.OnWheelViewClick,
		ErrorAnalysisContract.View2, LoadStateListener {
	
	String clazzId = "";
	String examId = "";
	String subject = "";
	
	private ListView listView;
	
	private TextView titleView;
	private TextView contentView;
	private MockPaperSelectView paperSelectView;
	
	private TeacherCustomErrorInfoView errorView;
	
	private int loadState = 0;
	
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		clazzId = getActivity().getIntent().getStringExtra("key_clazz_id");
		examId = getActivity().getIntent().getStringExtra("key_exam_id");
		subject = getActivity().getIntent().getStringExtra("key_subject");
	}
	
	
	@Override
	protected View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) 
	{
		// Inflating against the container with attachToRoot false applies the root's layout
		// parameters without adding the view; the fragment framework attaches it.
		return inflater.inflate(R.layout.fragment_mock_question_analysis_layout, container, false);
	}
	
	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) 
	{
		super.onViewCreated(view, savedInstanceState);
		
		View headView = LayoutInflater.from(context).inflate(R.layout.mock_question_analysis_head_info_layout, null, false);
		titleView = (TextView)headView.findViewById(R.id.mock_head_info_title);
		contentView = (TextView)headView.findViewById(R.id.mock_head_info_content);
		paperSelectView = (MockPaperSelectView) headView.findViewById(R.id.mock_paper_select);
		
		errorView = (TeacherCustomErrorInfoView)view.findViewById(R.id.mock_error_view);
		
		listView = (ListView)view.findViewById(R.id.mock_list_view);
		// Header and footer are added before setAdapter, which older ListView versions require.
		listView.addHeaderView(headView);
		
		View footView = LayoutInflater.from(context).inflate(R.layout.mock_foot_layout, null, false);
		TextView textView = (TextView)footView.findViewById(R.id.mock_foot_text);
		textView.setText("");
		
		listView.addFooterView(footView);
		// The list shows the presenter's own adapter, so the question rows are held there, not in
		// this fragment.
		listView.setAdapter(((ErrorAnalysisContract.Presenter) presenter).getAdapter());
		
		((ErrorAnalysisContract.Presenter) presenter).loadPaperQuestions(clazzId,examId,subject);
		
		// The selector title starts as the exam id until a paper is picked in onClick.
		paperSelectView.setPaperName(examId);
		
		// Records a statistics event tagged with the exam id each time the view is created.
		StatisticsHelper.logWithArgs("m_F31s1lOJ", "o_MRUXmrlA", new String[]{examId});
	}
	
	@Override
	public void onRefresh() 
	{
		if (isAdded()) 
		{
			errorView.setState(TeacherCustomErrorInfoView.ErrorInfoState.SUCCESS);
		}
	}

	@Override
	public void onRequest(int type, int loadState) 
	{
		// Reload requests that arrive after detach are dropped.
		if (isAdded()) 
		{
			// The value is stored so showLoading can skip the loading state when it is 1.
			this.loadState = loadState;
			((ErrorAnalysisContract.Presenter) presenter).loadPaperQuestions(clazzId,examId,subject);
		}
	}
	
	@Override
	public void showMessage(String value) {
		if (isAdded()) {
			errorView.setStateWithMessage(TeacherCustomErrorInfoView.ErrorInfoState.ERROR, value);
			// A tap on the error view reloads the questions with the fragment's current ids.
			errorView.setOnClickListener(new QuestionAnalysisRetryListener(this));
		}
	}
	

	@Override
	public void showLoading() {
		if (isAdded() && loadState != 1) {
			errorView.setState(TeacherCustomErrorInfoView.ErrorInfoState.LOADING);
		}
	}

	
	@NonNull
	@Override
	protected MvpView createMvpView() {
		return provideMvpView();
	}
	
	@NonNull
	protected ErrorAnalysisContract.View2 provideMvpView() {
		return this;
	}
	
	@NonNull
	@Override
	protected Presenter createPresenter() {
		return providePresenter();
	}
	
	@NonNull
	protected ErrorAnalysisContract.Presenter providePresenter() {
		return new QuestionAnalysisPresenter(context);
	}
	
	
	@Override
	public void showErrorInfo(TeacherCustomErrorInfoView.ErrorInfoState state, String message) {

	}


	@Override
	public void showTabs(ArrayList<String> paperNames) 
	{
		// With no names or only one paper there is nothing to choose, so the selector is hidden;
		// with two or more it gets the names and this fragment as its click callback.
		if (null == paperNames || paperNames.size() < 2)
		{
			this.paperSelectView.setVisibility(View.GONE);
		}
		else 
		{
			paperSelectView.setPaperOptions(paperNames, this);
		}
	}
	
	@Override
	public void onClick(View view, int position) {
		// Positions at or past the end of the selector's names are ignored, so with three papers
		// position 3 changes nothing. A valid pick updates the shown title and then the
		// presenter's selected tab.
		if (position < paperSelectView.getPaperNames().size()) {
			paperSelectView.setPaperTitle(paperSelectView.getPaperNames().get(position));
			((ErrorAnalysisContract.Presenter) presenter).setSelectedTab(position);
		}
	}


	@Override
	public void showExamSummary(String title, String content) {
		// The header views are null until onViewCreated runs, so an earlier call changes nothing.
		if (null != contentView) {
			contentView.setText(content);
		}
		
		if (null != titleView) {
			titleView.setText(title);
		}
		
	}
}
