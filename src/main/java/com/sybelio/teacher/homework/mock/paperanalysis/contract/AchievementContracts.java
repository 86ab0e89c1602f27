package com.sybelio.teacher.homework.mock.paperanalysis.contract;

import android.text.SpannableString;

import com.sybelio.teacher.bean.MockPaperStatisticsData;
import com.sybelio.teacher.common.MvpView;
import com.sybelio.teacher.common.Presenter;

public class AchievementContracts {

    /**
     * Every text setter takes a span that is already sized, so the view only displays it.
     */
    public interface AchievementView extends MvpView {
        void setScoreRateText(SpannableString span);

        /**
         * The whole-number score rate, which goes with the formatted text from setScoreRateText.
         */
        void setScoreRate(int scoreRate);

        void setTotalText(SpannableString span);

        void setAverageText(SpannableString span);

        void setTopText(SpannableString span);

        void setLowestText(SpannableString span);

        void setVarianceText(SpannableString span);

        void setDeviationText(SpannableString span);
    }

    public interface AchievementPresenter extends Presenter<AchievementContracts.AchievementView>{

        /**
         * 显示数据到view
         */
        void showData(MockPaperStatisticsData mockPaperStatisticsData);
    }
}
