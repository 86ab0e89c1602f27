/*
 * Shows question analysis for an exam. loadPaperQuestions starts a QuestionModel load with this
 * presenter as the callback, and onLoaded fills the view's tabs, the summary and the shared
 * QuestionListAdapter from the model. Switching tabs reuses the loaded data: it selects another
 * paper in the model and rebinds the summary and the list. The adapter is created once and handed
 * out by getAdapter, so the view keeps one binding while its contents change.
 */
package com.sybelio.teacher.homework.mock.secondpage.presenter;

import android.content.Context;
import android.support.annotation.NonNull;

import com.sybelio.teacher.adapter.BaseListAdapter;
import com.sybelio.teacher.homework.mock.MockResultCallback;
import com.sybelio.teacher.homework.mock.adapter.QuestionListAdapter;
import com.sybelio.teacher.homework.mock.secondpage.contract.ErrorAnalysisContract;
import com.sybelio.teacher.homework.mock.secondpage.model.QuestionModel;

public class QuestionAnalysisPresenter implements MockResultCallback, ErrorAnalysisContract.Presenter {

    private ErrorAnalysisContract.View2 view;

    private Context context;

    private QuestionListAdapter adapter;

    private QuestionModel model;

    public QuestionAnalysisPresenter(Context context) {
        this.context = context;
        adapter = new QuestionListAdapter(context);
        model = new QuestionModel();
    }

    @Override
    public BaseListAdapter getAdapter(){
        return adapter;
    }

    @Override
    public void attachView(@NonNull ErrorAnalysisContract.View2 view) {
        this.view = view;
    }

    @Override
    public void detachView() {

    }

    @Override
    public void loadPaperQuestions(String examId,String clazzId,String paperId){
        view.showLoading();
        model.loadQuestions(examId, clazzId, paperId,this);
    }

    @Override
    public void onLoaded() {
        view.showTabs(model.getPaperNames());
        view.showExamSummary(model.getExamName(),model.getStatsText());
        adapter.setList(model.getItems());
        adapter.notifyDataSetChanged();
        view.onRefresh();
    }


    /**
     * No reload happens here; the tabs keep their names, and only the summary and the list follow
     * the newly selected paper.
     */
    @Override
    public void setSelectedTab(int index){
        model.selectPaper(index);
        view.showExamSummary(model.getExamName(),model.getStatsText());
        adapter.setList(model.getItems());
        adapter.notifyDataSetChanged();
    }


    @Override
    public void onError(int errorCode, String message) {
        view.showMessage(message);
    }





}
