/*
 * Defines the MVP contract for the achievement summary. AchievementPresenter receives
 * MockPaperStatisticsData through showData. AchievementView has one SpannableString method per
 * statistic, plus showScoreRateProgress for the whole-number rate. These view methods match
 * AchievementModel's getters one to one.
 */
package com.sybelio.teacher.homework.mock.paperanalysis.contract;

import android.text.SpannableString;

import com.sybelio.teacher.bean.MockPaperStatisticsData;
import com.sybelio.teacher.common.MvpView;
import com.sybelio.teacher.common.Presenter;

public class AchievementContracts {

    public interface AchievementView extends MvpView {
        void showScoreRate(SpannableString span);

        /**
         * The whole-number score rate, which goes with the formatted text from showScoreRate.
         */
        void showScoreRateProgress(int scoreRate);

        void showTotal(SpannableString span);

        void showAverage(SpannableString span);

        void showTop(SpannableString span);

        void showLowest(SpannableString span);

        void showVariance(SpannableString span);

        void showDeviation(SpannableString span);
    }

    public interface AchievementPresenter extends Presenter<AchievementContracts.AchievementView>{

        /**
         * 显示数据到view
         */
        void showData(MockPaperStatisticsData mockPaperStatisticsData);
    }
}
