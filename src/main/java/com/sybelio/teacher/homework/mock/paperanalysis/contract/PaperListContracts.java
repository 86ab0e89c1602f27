/*
 * Defines the MVP contract for per-paper results. The presenter receives MockPaperStatisticsData
 * through showData, switches papers by position with selectPaper and exposes a list adapter. The
 * view is handed chart items and the list of paper names to choose from.
 */
package com.sybelio.teacher.homework.mock.paperanalysis.contract;

import com.sybelio.teacher.adapter.BaseListAdapter;
import com.sybelio.teacher.bean.MockPaperStatisticsData;
import com.sybelio.teacher.common.MvpView;
import com.sybelio.teacher.common.Presenter;
import com.sybelio.teacher.homework.mock.bean.ScoreItem;

import java.util.List;

public class PaperListContracts {

    public interface PaperListView extends MvpView {
        void showChartItems(List<ScoreItem> items);

        void showPaperNames(List<String> paperNames);
    }

    public interface PaperListPresenter extends Presenter<PaperListContracts.PaperListView>{
        /**
         * 显示数据给view
         */
        void showData(MockPaperStatisticsData mockPaperStatisticsData);

        /**
         * 选择试卷
         */
        void selectPaper(int pos);

        /**
         * 试卷列表
         */
        BaseListAdapter getAdapter();
    }
}
