/*
 * Builds a score distribution from statistics data through a ScoreDistributionModel. Segments and
 * their maximum percent go to the view's chart, and rows fill the StudentScoreAdapter it owns and
 * hands out through getAdapter. Updates run only while active, which attachView sets and
 * detachView clears.
 */
package com.sybelio.teacher.homework.mock.paperanalysis.presenter;

import android.content.Context;
import android.support.annotation.NonNull;

import com.sybelio.teacher.bean.MockPaperStatisticsData;
import com.sybelio.teacher.homework.mock.adapter.StudentScoreAdapter;
import com.sybelio.teacher.homework.mock.paperanalysis.contract.ScoreDistributionContracts;
import com.sybelio.teacher.homework.mock.paperanalysis.model.ScoreDistributionModel;

public class StudentPresenter implements ScoreDistributionContracts.ScoreDistributionPresenter {

    private Context context;

    private ScoreDistributionContracts.ScoreDistributionView view;

    private StudentScoreAdapter adapter;

    private ScoreDistributionModel model;

    private boolean active = true;

    public StudentPresenter(Context context) {
        this.context = context;
        this.adapter = new StudentScoreAdapter(context);
        this.model = new ScoreDistributionModel();
    }

    @Override
    public void showData(MockPaperStatisticsData data) {
        // Data arriving while detached is dropped without loading the model, so it has to be sent
        // again after attachView; as active starts true, attachView must precede the first call.
        if (active) {
            model.loadDistributions(data);
            this.view.showSegments(model.getSegments(), model.getMaxPercent());
            adapter.setList(model.getRows());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void detachView() {
        active = false;
    }

    @Override
    public void attachView(@NonNull ScoreDistributionContracts.ScoreDistributionView view) {
        active = true;
        this.view = view;
    }

    @Override
    public StudentScoreAdapter getAdapter() {
        return adapter;
    }
}
