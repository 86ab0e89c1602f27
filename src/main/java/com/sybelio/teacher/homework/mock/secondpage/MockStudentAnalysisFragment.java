/*
 * Lists student results for one class and exam under a header showing paper type, score, exam
 * title and summary. Ids come from the activity intent, and onViewCreated attaches the presenter's
 * adapter and requests the students. The presenter answers through the View2 methods, which fill
 * the header, switch the error view and, in refreshComplete, reveal the paper type. Row taps go to
 * the presenter unchanged.
 */
package com.sybelio.teacher.homework.mock.secondpage;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.sybelio.teacher.R;
import com.sybelio.teacher.common.MVPFragment;
import com.sybelio.teacher.common.MvpView;
import com.sybelio.teacher.common.Presenter;
import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.teacher.homework.mock.secondpage.contract.ListContract;
import com.sybelio.teacher.homework.mock.secondpage.presenter.StudentListPresenter;
import com.sybelio.teacher.view.LoadStateListener;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;

public class MockStudentAnalysisFragment extends MVPFragment implements AdapterView.OnItemClickListener,
		ListContract.View2, LoadStateListener {

	/**
	 * Both start empty and become null in onCreate if the intent lacks the key.
	 */
	String clazzId = "";
	String examId = "";
	
	private ListView listView;
	
	private TextView titleView;
	private TextView contentView;
	private TextView paperTypeView;
	private TextView scoreView;
	
	private TeacherCustomErrorInfoView errorView;
	
	private int loadState = 0;
	
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		clazzId = getActivity().getIntent().getStringExtra("key_clazz_id");
		examId = getActivity().getIntent().getStringExtra("key_exam_id");
	}
	
	
	@Override
	protected View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) 
	{
		return inflater.inflate(R.layout.fragment_mock_student_analysis_layout, null, false);
	}
	
	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) 
	{
		super.onViewCreated(view, savedInstanceState);
		
		View headView = LayoutInflater.from(context).inflate(R.layout.mock_student_analysis_head_info_layout, null, false);
		paperTypeView = (TextView)headView.findViewById(R.id.mock_student_paper_type);
		titleView = (TextView)headView.findViewById(R.id.mock_head_info_title);
		scoreView = (TextView)headView.findViewById(R.id.mock_student_score);
		contentView = (TextView)headView.findViewById(R.id.mock_head_info_content);
		
		errorView = (TeacherCustomErrorInfoView)view.findViewById(R.id.mock_error_view);
		
		listView = (ListView)view.findViewById(R.id.mock_list_view);
		
		View footView = LayoutInflater.from(context).inflate(R.layout.mock_foot_layout, null, false);
		TextView textView = (TextView)footView.findViewById(R.id.mock_foot_text);
		textView.setText("");
		
		listView.addFooterView(footView);
		// Footer and header go in before setAdapter, which older ListView versions require.
		listView.addHeaderView(headView);
		listView.setAdapter(((ListContract.Presenter) presenter).getAdapter());
		listView.setOnItemClickListener(this);
		
		((ListContract.Presenter) presenter).loadStudents(clazzId,examId);
		
		// Records a statistics event tagged with the exam id each time the view is created.
		StatisticsHelper.logWithArgs("m_F31s1lOJ", "o_Lx0uqPb5", new String[]{examId});
	}
	

	@Override
	public void showLoading() {
		// Loading shows only while attached and only if the last onRequest did not pass 1.
		if (isAdded() && loadState != 1) {
			errorView.setState(TeacherCustomErrorInfoView.ErrorInfoState.LOADING);
		}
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
		// Requests that arrive after detach are dropped.
		if (isAdded()) 
		{
			// The value is stored so showLoading can skip the loading state when it is 1.
			this.loadState = loadState;
			((ListContract.Presenter) presenter).loadStudents(clazzId,examId);
		}
	}
	
	@Override
	public void showMessage(String value) {
		if (isAdded()) {
			errorView.setStateWithMessage(TeacherCustomErrorInfoView.ErrorInfoState.ERROR, value);
			// A tap on the error view asks the presenter to reload students with the fragment's
			// current ids.
			errorView.setOnClickListener(new StudentAnalysisRetryListener(this));
		}
	}
	
	
	@NonNull
	@Override
	protected MvpView createMvpView() {
		return provideMvpView();
	}
	
	
	@NonNull
	protected ListContract.View2 provideMvpView() {
		return this;
	}
	
	@NonNull
	@Override
	protected Presenter createPresenter() {
		return providePresenter();
	}
	
	@NonNull
	protected ListContract.Presenter providePresenter() {
		return new StudentListPresenter(context);
	}


	@Override
	public void showTitle(SpannableString title) 
	{
		// The title text goes to the score view. titleView is set only by showExamSummary.
		if (null != scoreView) 
		{
			scoreView.setText(title);
		}
	}


	@Override
	public void showExamSummary(String title, String content) 
	{
		// The header views are null before onViewCreated, so an earlier call does nothing.
		if (null != contentView) 
		{
			contentView.setText(content);
		}
		
		if (null != titleView) 
		{
			titleView.setText(title);
		}
	}


	/**
	 * Positions come straight from the ListView and count the header row: the header is position 0
	 * and the first student is position 1. The presenter gets them unchanged.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		((ListContract.Presenter) presenter).onItemClick(parent, view, position, id);
	}


	@Override
	public void refreshComplete() 
	{
		// paperTypeView is null before onViewCreated; once it is assigned, each completed refresh
		// makes it visible.
		if (null != paperTypeView) 
		{
			paperTypeView.setVisibility(View.VISIBLE);
		}
	}
}
