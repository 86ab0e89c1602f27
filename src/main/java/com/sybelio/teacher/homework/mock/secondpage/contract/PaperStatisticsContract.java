/*
 * Declares a view and presenter pair. The presenter loads statistics by class id and exam id and
 * exposes tab titles and the statistics data, while the view shows an exam name or an error
 * message.
 */
package com.sybelio.teacher.homework.mock.secondpage.contract;

import com.sybelio.teacher.bean.MockPaperStatisticsData;
import com.sybelio.teacher.homework.mock.MockDetailView;

import java.util.List;

public class PaperStatisticsContract {

    public interface View2 extends MockDetailView {

        void showExamName(String name);

        void showError(String message);
    }

    public interface Presenter extends com.sybelio.teacher.common.Presenter<View2> {

        void loadPaperStatistics(String classId, String examId);

        List<String> getTabTitles();

        MockPaperStatisticsData getPaperStatistics();
    }
}
