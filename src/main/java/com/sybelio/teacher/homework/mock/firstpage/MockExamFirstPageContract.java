/*
 * MVP interfaces for the mock-exam home page. The presenter loads classes, then exams, and reacts
 * to filter, paging and item events. The view shows choices, labels and error states.
 */
package com.sybelio.teacher.homework.mock.firstpage;

import android.view.View;
import android.widget.AdapterView;

import com.sybelio.library.pulltorefresh.internal.LoadingLayoutConfig;
import com.sybelio.teacher.adapter.BaseListAdapter;
import com.sybelio.teacher.bean.NameAndId;
import com.sybelio.teacher.common.Presenter;
import com.sybelio.teacher.homework.mock.MockDetailView;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;

import java.util.List;

/**
 * 模拟考试首页，MVP模式抽象接口
 */

public class MockExamFirstPageContract {

    public interface MockExamPresenter extends Presenter<MockExamView> {

        void loadClazzes();

        void loadExams();

        /**
         * In the shown presenter, type 1 refreshes from the first page and type 2 loads the next
         * page.
         */
        void onRequest(int type, int page);

        void onItemClick(AdapterView<?> parent, View view, int position, long id);

        /**
         * Type is "type_subject" or "type_class", and position indexes that filter's option list.
         */
        void onFilterChanged(String type, int position);

        BaseListAdapter getAdapter();
    }

    public interface MockExamView extends MockDetailView {

        void setClassOptions(List<NameAndId> classes);

        void setSubjectOptions(List<NameAndId> subjects);

        void setClassLabel(String className);

        void setSubjectLabel(String name);

        void showError(TeacherCustomErrorInfoView.ErrorInfoState state, String msg);

        void setRefreshMode(LoadingLayoutConfig state);

        void hideLoadMore();

        void showDialog(String msg);
    }
}
