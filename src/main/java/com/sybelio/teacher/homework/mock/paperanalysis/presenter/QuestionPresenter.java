/*
 * Drives a paper list screen from a PaperListModel. showData loads all papers from the statistics,
 * and selectPaper switches the model to one paper by group id. Both then refresh the
 * StudentScoreAdapter it owns and the view's chart and paper names.
 */
package com.sybelio.teacher.homework.mock.paperanalysis.presenter;

import android.content.Context;
import android.support.annotation.NonNull;

import com.sybelio.teacher.adapter.BaseListAdapter;
import com.sybelio.teacher.bean.MockPaperStatisticsData;
import com.sybelio.teacher.homework.mock.adapter.StudentScoreAdapter;
import com.sybelio.teacher.homework.mock.paperanalysis.contract.PaperListContracts;
import com.sybelio.teacher.homework.mock.paperanalysis.model.PaperListModel;

public class QuestionPresenter implements PaperListContracts.PaperListPresenter {

    private Context context;

    private PaperListContracts.PaperListView view;

    private StudentScoreAdapter adapter;

    private PaperListModel model;

    /**
     * Starts true, so view must be set through attachView before the first showData or
     * selectPaper.
     */
    private boolean active = true;

    public QuestionPresenter(Context context) {
        this.context = context;
        this.adapter = new StudentScoreAdapter(context);
        this.model = new PaperListModel();
    }

    @Override
    public void showData(MockPaperStatisticsData data) {
        model.loadPapers(data);
        refreshView();
    }

    @Override
    public BaseListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void selectPaper(int groupId) {
        model.loadPaper(groupId);
        refreshView();
    }

    private void refreshView() {
        // The model is still loaded while inactive, but attachView does not call this, so the view
        // catches up only on the next showData or selectPaper.
        if (active) {
            this.adapter.setList(model.getRows());
            this.adapter.notifyDataSetChanged();
            this.view.showChartItems(model.getChartItems());
            this.view.showPaperNames(model.getPaperNames());
        }
    }

    @Override
    public void detachView() {
        active = false;
    }

    @Override
    public void attachView(@NonNull PaperListContracts.PaperListView view) {
        active = true;
        this.view = view;
    }
}
