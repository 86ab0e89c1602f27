/*
 * Turns one MockPaperStatisticsData into the figures of an achievement panel. An AchievementModel
 * it owns loads the data, and showData pushes score rate (as progress and as text), total,
 * average, top, lowest, variance and deviation to the view set by attachView.
 */
package com.sybelio.teacher.homework.mock.paperanalysis.presenter;

import android.content.Context;
import android.support.annotation.NonNull;

import com.sybelio.teacher.bean.MockPaperStatisticsData;
import com.sybelio.teacher.homework.mock.paperanalysis.contract.AchievementContracts;
import com.sybelio.teacher.homework.mock.paperanalysis.model.AchievementModel;

public class PaperSituationPresenter implements AchievementContracts.AchievementPresenter {

    private Context context;

    private AchievementContracts.AchievementView view;

    private AchievementModel model;

    public PaperSituationPresenter(Context context) {
        this.context = context;
        this.model = new AchievementModel();
    }

    @Override
    public void showData(MockPaperStatisticsData data) {
        // attachView must have run first, since view is used without a null check; each call
        // reloads the model and pushes all eight values again.
        model.load(data);
        this.view.showScoreRateProgress(model.getScoreRate());
        this.view.showScoreRate(model.getScoreRateText());
        this.view.showTotal(model.getTotalText());
        this.view.showAverage(model.getAverageText());
        this.view.showTop(model.getTopText());
        this.view.showLowest(model.getLowestText());
        this.view.showVariance(model.getVarianceText());
        this.view.showDeviation(model.getDeviationText());
    }

    @Override
    public void detachView() {
        
    }

    @Override
    public void attachView(@NonNull AchievementContracts.AchievementView view) {
        this.view = view;
    }
}
