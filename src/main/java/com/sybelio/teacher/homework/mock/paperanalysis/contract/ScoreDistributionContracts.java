/*
 * Defines the MVP contract for the score distribution. The presenter receives
 * MockPaperStatisticsData through showData and exposes a StudentScoreAdapter. The view gets chart
 * segments and a maximum percent through showSegments; ScoreDistributionModel produces both and
 * fixes the maximum at 100.
 */
package com.sybelio.teacher.homework.mock.paperanalysis.contract;

import com.sybelio.teacher.bean.MockPaperStatisticsData;
import com.sybelio.teacher.common.MvpView;
import com.sybelio.teacher.common.Presenter;
import com.sybelio.teacher.homework.mock.adapter.StudentScoreAdapter;
import com.sybelio.teacher.view.TeacherPercentView.model.TargetItem;

import java.util.List;

public class ScoreDistributionContracts {

    public interface ScoreDistributionView extends MvpView {

        void showSegments(List<TargetItem> items, int maxPercent);
    }

    public interface ScoreDistributionPresenter extends Presenter<ScoreDistributionContracts.ScoreDistributionView>{
        /**
         * 显示数据给view
         */
        void showData(MockPaperStatisticsData mockPaperStatisticsData);

        /**
         * 获取adapter
         */
        StudentScoreAdapter getAdapter();
    }
}
