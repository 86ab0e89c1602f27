/*
 * Loads one student's result detail for a class and exam through StudentDetailModel and shows it
 * as a header score plus a result list. The presenter passes itself as the callback, so the
 * model's completion lands in onLoaded or onError here. onLoaded fills the header, replaces the
 * adapter's list and redraws it, then tells the view to refresh.
 */
package com.sybelio.teacher.homework.mock.detail.presenter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;

import com.sybelio.teacher.adapter.BaseListAdapter;
import com.sybelio.teacher.homework.mock.MockResultCallback;
import com.sybelio.teacher.homework.mock.adapter.StudentDetailListAdapter;
import com.sybelio.teacher.homework.mock.detail.contract.StudentContract;
import com.sybelio.teacher.homework.mock.detail.model.StudentDetailModel;

/**
 * 统计列表界面展示。
 */

public class ExamStatsListPresenter implements MockResultCallback, StudentContract.Presenter {

    private StudentDetailListAdapter adapter;

    private StudentDetailModel model;

    private StudentContract.View2 view;

    private Context context;

    public ExamStatsListPresenter(Context context) {
        this.context = context;
        adapter = new StudentDetailListAdapter(context);
        model = new StudentDetailModel();
    }

    /**
     * The view is used before the request starts, so attachView must come first. Results return
     * through onLoaded or onError.
     */
    @Override
    public void loadDetail(String clazzId, String examId, String studentId) {
        view.showLoading();
        model.loadDetail(clazzId, examId, studentId, this);
    }

    @Override
    public void onLoaded() {
        // The header shows the student's score against the exam total, both read from the model
        // after it has finished loading.
        view.showHeadInfo(model.getScore(), model.getTotalScore());
        adapter.setList(model.getResults());
        adapter.notifyDataSetChanged();
        view.onRefresh();
    }

    @Override
    public void onError(int code, String message) {
        // A failure only shows the message; the adapter keeps whatever list it already had.
        view.showMessage(message);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public BaseListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void attachView(@NonNull StudentContract.View2 view) {
        this.view = view;
    }

    @Override
    public void detachView() {

    }
}
