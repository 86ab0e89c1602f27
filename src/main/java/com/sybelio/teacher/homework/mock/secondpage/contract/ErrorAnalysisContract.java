/*
 * Declares a view and presenter pair. The presenter loads a paper's questions by class, exam and
 * subject, tracks a selected tab and hands out a list adapter. The view shows tabs, an exam
 * summary and an error state with a message.
 */
package com.sybelio.teacher.homework.mock.secondpage.contract;

import com.sybelio.teacher.adapter.BaseListAdapter;
import com.sybelio.teacher.homework.mock.MockDetailView;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;

import java.util.ArrayList;

public class ErrorAnalysisContract {

    public interface View2 extends MockDetailView {

        void showErrorInfo(TeacherCustomErrorInfoView.ErrorInfoState state, String message);

        void showTabs(ArrayList<String> tabs);

        /**
         * The view receives the exam name together with the stats text.
         */
        void showExamSummary(String examName, String statsText);
    }

    public interface Presenter extends com.sybelio.teacher.common.Presenter<View2> {

        void loadPaperQuestions(String classId, String examId, String subject);

        void setSelectedTab(int selectedTab);

        BaseListAdapter getAdapter();
    }
}
