/*
 * Declares a view and presenter pair for a list loaded by class id and exam id. The presenter
 * supplies the list adapter and handles item clicks, while the view shows a styled title, an exam
 * summary and a refresh-finished signal.
 */
package com.sybelio.teacher.homework.mock.secondpage.contract;

import android.text.SpannableString;
import android.view.View;
import android.widget.AdapterView;

import com.sybelio.teacher.adapter.BaseListAdapter;
import com.sybelio.teacher.homework.mock.MockDetailView;

public class ListContract {

    public interface View2 extends MockDetailView {

        void showTitle(SpannableString ss);

        void showExamSummary(String examName, String summaryText);

        void refreshComplete();
    }

    public interface Presenter extends com.sybelio.teacher.common.Presenter<View2> {

        void loadStudents(String classId, String examId);

        void onItemClick(AdapterView<?> parent, View view, int position, long id);

        BaseListAdapter getAdapter();
    }

}
